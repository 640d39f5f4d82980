/*
 * Sets up log4j once at startup. Calling start clears the root logger, sets its level, and adds a
 * console appender and a rolling file appender that share one layout.
 */
package com.obroro.appsentinela.util;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * Configures log4j: the root logger writes to the console and to name.log in the given folder.
 */
public class JLoggerUtil {

    /**
     * Prints the time with milliseconds, the level padded to five characters, the thread, the last
     * part of the logger name, and the message.
     */
    private static final String PATTERN = "%d{yyyy-MM-dd HH:mm:ss,SSS} %-5p [%t] %c{1} - %m%n";

    /**
     * Limits the choice to four log4j levels.
     */
    public enum LogLevel {
        DEBUG(Level.DEBUG),
        INFO(Level.INFO),
        WARN(Level.WARN),
        ERROR(Level.ERROR);

        private final Level level;

        LogLevel(Level level) {
            this.level = level;
        }

        public Level getLevel() {
            return level;
        }
    }

    /**
     * Replaces the root logger's appenders, so a restart does not write each line twice.
     */
    public static void start(String dir, LogLevel level, String name) {
        Logger root = Logger.getRootLogger();
        root.removeAllAppenders();
        // The level is set on the root logger, so it filters both appenders.
        root.setLevel(level.getLevel());
        PatternLayout layout = new PatternLayout(PATTERN);
        root.addAppender(new ConsoleAppender(layout));
        try {
            // The folder is created first, so the file appender can create the log file inside it.
            new File(dir).mkdirs();
            RollingFileAppender file = new RollingFileAppender(layout, dir + File.separator + name + ".log", true);
            // The file rolls at 10MB and five backups are kept, so about 60MB at most.
            file.setMaxFileSize("10MB");
            file.setMaxBackupIndex(5);
            file.setEncoding("UTF-8");
            // activateOptions reopens the file so that the encoding set after the constructor
            // takes effect.
            file.activateOptions();
            root.addAppender(file);
        } catch (IOException ex) {
            // If the file cannot be opened, only the console appender remains, and this error goes
            // there.
            root.error("Arquivo de log não pôde ser aberto em " + dir, ex);
        }
    }
}
