/*
 * Shows the application as a system-tray icon whose popup can open the login page in a browser or
 * shut the application down. When constructed ready, it adds the menu, shows an online notice and
 * starts a background thread that reports the ISION connection state. When not ready, it only adds
 * a bare icon with a waiting notice. The thread and setIsionIsConnected share a static lock,
 * condition and flag. Each call stores the flag and wakes the thread, which shows a notice for the
 * new state and waits again. The constructor creates the lock, so it must run before
 * setIsionIsConnected.
 */
package com.obroro.appsentinela.service.appservice;

import com.obroro.appsentinela.AppSentinelaApplication;
import com.obroro.appsentinela.util.JStartBrowser;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.time.LocalTime;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;
import org.springframework.boot.ExitCodeGenerator;
import org.springframework.boot.SpringApplication;

public class JSentinelaTrayIconService extends TrayIcon {

    private static final String IMAGE_PATH = "/static/img/iconApp.png";

    private PopupMenu popup;

    final SystemTray tray;

    private Boolean isReady;

    private JIsionService isionService = new JIsionService();

    private static final Logger LOGGER = Logger.getLogger(JSentinelaTrayIconService.class);

    private static final String END_APP = "\n\n*************************************************************** Sentinela Finished *******************************************************************\n";

    private static Condition condition;

    private static Lock lock;

    private Thread thread;

    private static Boolean isionIsConnected = false;

    public JSentinelaTrayIconService(String tooltip, Boolean isReady) {
        super(createImage(IMAGE_PATH, tooltip), tooltip);

        popup = new PopupMenu();
        tray = SystemTray.getSystemTray();

        this.isReady = isReady;

        // These must exist before setup, because setup may start the thread that locks them.
        lock = new ReentrantLock();
        condition = lock.newCondition();

        try {
            // An AWTException from adding to the tray is printed, and the object stays constructed
            // without a visible icon.
            setup();
        } catch (AWTException e) {
            e.printStackTrace();
        }
    }

    protected static Image createImage(String path, String description) {
        URL imageURL = JSentinelaTrayIconService.class.getResource(path);

        if (imageURL == null) {
            System.err.println("Failed Creating Image. Resource not found: " + path);
            return null;
        } else {
            return (new ImageIcon(imageURL, description)).getImage();
        }
    }

    private void setup() throws AWTException {
        if (isReady) {
            popup.add(startBrowserItem());
            popup.add(exitItem());

            setPopupMenu(popup);
            setImageAutoSize(true);

            tray.add(this);

            displayMessage("Sentinela", "Obroro Sentinela online!", MessageType.INFO);
            // Only the ready path starts the status thread; a not-ready icon never reacts to
            // setIsionIsConnected.
            run();
        } else {
            setImageAutoSize(true);

            tray.add(this);
            displayMessage("Sentinela", "Inicializando. Por favor aguarde...", MessageType.INFO);
        }
    }

    public void destroy() {
        displayMessage("Sentinela", "Obroro Sentinela offline!", MessageType.INFO);
        tray.remove(this);
    }

    private MenuItem exitItem() {
        MenuItem exitItem = new MenuItem("Sair");

        exitItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ExitCodeGenerator exitCodeGenerator = new ExitCodeGenerator() {
                    @Override
                    public int getExitCode() {
                        return 0;
                    }
                };
                // Removes the icon before stopping the ISION connection, then closes the Spring
                // context with exit code 0 and ends the JVM.
                destroy();
                isionService.restartConnection();
                isionService.logout();
                LOGGER.info("\nSentinela finished: " + LocalTime.now() + END_APP);
                SpringApplication.exit(AppSentinelaApplication.context, exitCodeGenerator);
                System.exit(0);
            }
        });

        return exitItem;
    }

    private MenuItem startBrowserItem() {
        MenuItem startItem = new MenuItem("Inicializar");

        startItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JStartBrowser.startIn("http://localhost:8084/sentinela/login");
            }
        });

        return startItem;
    }

    /**
     * Background loop that runs until System.exit. While disconnected it shows a warning. When
     * connected it shows an info message after 3 seconds. It then waits for setIsionIsConnected to
     * signal.
     */
    public void run() {
        thread = new Thread(() -> {
            while (true) {

                lock.lock();

                // The first pass runs at once and shows the current flag before waiting.
                if (!isionIsConnected) {
                    displayMessage("Sentinela", "Sem conex\u00e3o com o ISION", MessageType.WARNING);
                } else {
                    try {
                        // The three-second pause happens while holding the lock, so a concurrent
                        // setIsionIsConnected blocks until the notice is shown and await releases
                        // the lock.
                        Thread.sleep(3000);
                        displayMessage("Sentinela", "Conectado ao ISION", MessageType.INFO);
                    } catch (Exception ex) {
                    }
                }

                try {
                    // await releases the lock while waiting, which lets setIsionIsConnected get
                    // in; a spurious wakeup would just repeat the notice for the current flag.
                    condition.await();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                lock.unlock();
            }
        });

        thread.start();
    }

    public static Boolean getIsionIsConnected() {
        return isionIsConnected;
    }

    /**
     * Because the flag is set and signalled under the lock, the thread sees the new value when it
     * wakes.
     */
    public static void setIsionIsConnected(Boolean aIsionIsConnected) {
        lock.lock();

        isionIsConnected = aIsionIsConnected;
        condition.signal();

        lock.unlock();
    }
}
