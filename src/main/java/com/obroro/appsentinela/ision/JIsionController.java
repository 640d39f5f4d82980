/*
 * Holds this application's connection to the Ision through an MvcCti client. It logs in as the
 * SENTINELA service, logs in again while keepLogged is set, and sends authorization, teleservice
 * and licence messages built with MensagemCTIFactory. Replies arrive through the MensagemAdapter
 * callbacks and are passed on to the registered MensagemListener set. Connection and login state
 * changes arrive through the inner MvcListenerEvent, which updates the connected and logged flags
 * before notifying the MvcListener set, and licence status text goes to ILicencaListener objects.
 * start must run before any method that sends or reads the client id, because mvccti stays null
 * until then.
 */
package com.obroro.appsentinela.ision;

import com.obroro.appsentinela.service.appservice.JSentinelaTrayIconService;
import com.obroro.mvccti.MensagemAdapter;
import com.obroro.mvccti.MensagemCTIFactory;
import com.obroro.mvccti.MensagemListener;
import com.obroro.mvccti.MvcCti;
import com.obroro.mvccti.MvcListener;
import com.obroro.sistema256.enums.CodigoResposta;
import com.obroro.sistema256.enums.RetornoLicenca;
import com.obroro.sistema256.enums.TipoAtitude;
import com.obroro.sistema256.enums.TipoAutorizaSentinela;
import com.obroro.sistema256.enums.TipoLicenca;
import com.obroro.sistema256.enums.TipoServico;
import com.obroro.sistema256.enums.TipoSinalizacao;
import com.obroro.sistema256.mvc.cti.LCTMensagemCTI;
import com.obroro.util.Types;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.log4j.Logger;

public class JIsionController extends MensagemAdapter
{

	private MvcCti mvccti;

	/**
	 * These listeners receive the licence, authorization and teleservice callbacks passed on
	 * below. Because this is a HashSet, adding the same listener twice registers it only once.
	 */
	private Set<MensagemListener> messageListener;

	private Set<MensagemListener> messageEstadoListener;

	/**
	 * This instance is created when the class loads, so the constructor, and with it the reading
	 * of server.properties, runs before getInstance first returns.
	 */
	private static JIsionController isionController = new JIsionController();

	private Set<MvcListener> mvcListeners;

	/**
	 * Guarded by this object's monitor in the add, remove and fire methods.
	 */
	private ArrayList<ILicencaListener> listaEventos = new ArrayList<>();

	private String mvcHost;

	private int mvcPort;

	private String mvcUser;

	private String mvcPass;

	private String myIp;

	/**
	 * connected and logged mirror the last MvcCti events, while keepLogged decides whether a
	 * LOGOUT_OK reply triggers a new login.
	 */
	private Boolean connected = false;

	private Boolean logged = false;

	private Boolean keepLogged = false;

	/**
	 * Upper bound for the random login id that the constructor picks.
	 */
	private int newID = 0xFFFF;

	/**
	 * Reloaded by changeLanguage after the default Locale changes.
	 */
	private ResourceBundle bundle = ResourceBundle.getBundle ("internacionalization/Bundle", Locale.getDefault());

    private static Logger logger = Logger.getLogger(JIsionController.class);

	private JIsionController ()
	{
		this.messageListener = new HashSet<> ();
		this.messageEstadoListener = new HashSet<> ();
		this.mvcListeners = new HashSet<> ();

		// Loads server.properties into JAppInfo before the connection settings are copied, so
		// later changes to JAppInfo do not reach this instance.
		JAppInfo.configProperties();
		this.mvcHost = JAppInfo.getHost();
		this.mvcPort = JAppInfo.getPort();
		this.mvcUser = JAppInfo.getSysUser();
		this.mvcPass = JAppInfo.getSysPassword();
		this.myIp = JAppInfo.getMyIp();
		// Math.random() lies in [0, 1), so scaling by 0xFFFF and truncating gives an id from 0 to
		// 65534; for example, 0.5 gives 32767.
		this.newID = (int) (newID * Math.random());
	}

	public static JIsionController getInstance ()
	{
		return isionController;
	}

	public void start()
	{
		// The client is built, wired and started only on the first call. Later calls, including
		// re-logins from rlogin, reuse it and only send the login again, using newID and the
		// BCD-encoded password.
		if (mvccti == null)
		{
			mvccti = new MvcCti(mvcHost, mvcPort);

			// Registers this object for incoming messages, so the overridden callbacks below
			// receive the replies.
			mvccti.addMensagemListener(this);

			mvccti.addMvcListener (new MvcListenerEvent());

			mvccti.start();
		}

		//Quando inicia tenta login no Ision
		keepLogged = true;

		//*** Mensage CCM de login

		mvccti.enviaMensagem (MensagemCTIFactory.slogin (this.newID, true, TipoServico.SENTINELA, mvcUser, Types.stringToBcd (mvcPass), myIp));
	}

	/**
	 * Clears keepLogged first so that the LOGOUT_OK reply does not trigger a new login. It then
	 * sends the logout with the id from mvccti.getIdLogin rather than newID, and leaves the MvcCti
	 * client running.
	 */
	public void stop()
	{
		//*** Desconecta da Isionc e mvccti
		keepLogged = false;

		//*** Mensage CCM de logout

		mvccti.enviaMensagem (MensagemCTIFactory.slogin (mvccti.getIdLogin(), false, TipoServico.SENTINELA, mvcUser, Types.stringToBcd (mvcPass), myIp));

        logger.info("IsionController - Conexão encerrada");
	}

	public void showMonitor()
	{
		mvccti.showMonitor();
	}

	/**
	 * Returns the MvcCti client id, which the licence and authorization messages use as the sender
	 * id. It throws NullPointerException before start.
	 */
	public int getMvcCtiId()
	{
		return mvccti.getId();
	}

    public Boolean isConnected ()
	{
		return connected;
	}

	public Boolean isLogged ()
	{
		return logged;
	}

	public void addMessageListener(MensagemListener mensagemListener)
	{
		if (mensagemListener != null)
		{
			messageListener.add(mensagemListener);
		}
	}

	public void removeMessageListener(MensagemListener mensagemListener)
	{
		if(mensagemListener != null)
		{
			messageListener.remove(mensagemListener);
		}
	}

	public void addMessageEstadoListener(MensagemListener mensagemListener)
	{
		if (mensagemListener != null)
		{
			messageEstadoListener.add(mensagemListener);
		}
	}

	public void removeMessageEstadoListener(MensagemListener mensagemListener)
	{
		if(mensagemListener != null)
		{
			messageEstadoListener.remove(mensagemListener);
		}
	}

	public void addMvcListener (MvcListener mvcListener)
	{
		if (mvcListener != null)
		{
			mvcListeners.add(mvcListener);
		}

		// Replays the current connected and logged state to every registered listener, not only
		// the new one, so each existing listener receives both calls again.
		for (final MvcListener mvcList : mvcListeners)
		{
			if(connected)
			{
				mvcList.connected();
			}
			else
			{
				mvcList.disconnected();
			}

			if (logged)
			{
				mvcList.logged();
			}
			else
			{
				mvcList.nonLogged();
			}
		}
	}

	public void removeMvcListener (MvcListener mvcListener)
	{
		if (mvcListener != null)
		{
			mvcListeners.remove(mvcListener);
		}
	}

	public synchronized void addLicencaListener( ILicencaListener licencaListener )
	{
		if( licencaListener != null )
		{
			listaEventos.add( licencaListener );
		}
	}

	public synchronized void removeLicencaListener( ILicencaListener licencaListener )
	{
		// Unlike the add method, this passes null through to ArrayList.remove, which finds nothing
		// because the add method never stores null.
		listaEventos.remove( licencaListener );
	}

	/**
	 * Notifies all licence listeners with the given licence information.
	 */
	public void fireInfoLicenca(String infoLicenca )
	{
		synchronized( this )
		{
			// The loop works on a copy, so a listener that adds or removes licence listeners
			// during its callback does not disturb it. The lock is reentrant, so such calls from
			// the same thread do not block.
			ILicencaListener[] listaAux = listaEventos.toArray(new ILicencaListener[0]);

			for (ILicencaListener tl : listaAux)
			{
				tl.infoLicenca(infoLicenca);
			}
		}
	}

	public void sendMessage(LCTMensagemCTI mensagemCTI)
	{
		mvccti.enviaMensagem(mensagemCTI);
	}

    public void solicitaLicenca(TipoLicenca plicenca)
    {
        String ask = "IsionController - solicita licença: ";
        logger.info(ask + plicenca.toString());

        // Asks for one licence of the given type under this client's id; devolveLicenca hands one
        // back in the same way.
        mvccti.enviaMensagem(MensagemCTIFactory.getLicenca(getMvcCtiId (), plicenca, 1));
    }

    public void devolveLicenca(TipoLicenca plicenca)
    {
        String givesItBack = "IsionController - devolve licença: ";
        logger.info(givesItBack + plicenca.toString());

        mvccti.enviaMensagem(MensagemCTIFactory.quitLicenca(getMvcCtiId (), plicenca, 1));
    }

    //*************************************************************
	//  Rotina para enviar mensagens de comando para o ISION
	//*************************************************************

	public void sendAutoriza (int idJuntor, TipoAutorizaSentinela codAutorizacao,
							  String novoNumero, String numeroExterno )
	{
		// Passes the authorization straight to the factory, tagged with this client's id.
		mvccti.enviaMensagem( MensagemCTIFactory.autoriz(getMvcCtiId(), idJuntor, codAutorizacao, novoNumero, numeroExterno ) );
	}

	/**
	 * Sends the cost-centre reply for a teleservice user when categoria and both tables are
	 * present, and otherwise sends a SEM_PERMISSAO signal.
	 */
	public void sendTeleservCcusto(Integer idUsuarioTeleservico, Integer categoria, Integer tabela_semi_privilegiado, Integer tabelaRoteamento, String bilhete)
	{
		if ((categoria != null) && (tabela_semi_privilegiado != null) && (tabelaRoteamento != null))
		{
			Integer tamBilhe = 0;
			
			if ((bilhete != null) && (! bilhete.isEmpty()))
			{
				// bilhete is cut to its first 5 characters, so 1234567 becomes 12345 and the
				// message is 9 bytes long.
				if (bilhete.length() > 5)
				{
					bilhete = bilhete.substring(0, 5);
				}
				
				tamBilhe = bilhete.length();
			}
			
			byte[] msg = new byte[4 + tamBilhe];
			// Byte 0 holds categoria, bytes 1 and 2 the semi-privileged table with the high byte
			// first, byte 3 the routing table, and the bilhete follows. For example, a table value
			// of 300 gives 0x01 and 0x2C. Values above 255 in categoria or tabelaRoteamento keep
			// only their low byte.
			msg[0] = (byte)(categoria & 0xFF);
			msg[1] = (byte)((tabela_semi_privilegiado >> 8) & 0xFF);
			msg[2] = (byte)((tabela_semi_privilegiado) & 0xFF);
			msg[3] = (byte)(tabelaRoteamento & 0xFF);

			if (tamBilhe > 0)
			{
				// Copies tamBilhe bytes of the platform-default encoding, which equals the
				// character count for single-byte text.
				System.arraycopy(bilhete.getBytes(), 0, msg, 4, tamBilhe);
			}
			
			mvccti.enviaMensagem(MensagemCTIFactory.atzTeleserv(idUsuarioTeleservico, TipoAtitude.CCUSTO, msg));
		}
		else
		{
			// The two-byte signal is the SEM_PERMISSAO code followed by a zero byte.
			byte[] sinal = new byte[2];
			sinal[0] = (byte) TipoSinalizacao.SEM_PERMISSAO.value();
			sinal[1] = 0;
			
			mvccti.enviaMensagem(MensagemCTIFactory.atzTeleserv(idUsuarioTeleservico, TipoAtitude.SINALIZA, sinal));
		}
	}

	/**
	 * Sends the agenda reply as a 10-byte header followed by the bytes of numero, or sends the
	 * SEM_PERMISSAO signal when categoria or numero is null.
	 */
	public void sendTeleservAgenda(Integer idUsuarioTeleservico, Integer categoria, String numero)
	{
		if ((categoria != null) && (numero != null))
		{
			Integer tamNumero = numero.length();
			
			byte[] msg = new byte[10 + tamNumero];
			
			// Byte 0 is 0 only when categoria is 0; a value of 1, or any other value, gives 1.
			if (categoria == 1)
			{
				msg[0] = 1;
			}
			else
			{
				if (categoria == 0)
				{
					msg[0] = 0;
				}
				else
				{
					msg[0] = 1;
				}
			}

			//*** Segunda posicao reservada
			msg[1] = 0;
			//*** Terceira posicao reservada
			msg[2] = 0;
			//*** Quarta posicao reservada
			msg[3] = 0;
			//*** Quinta posicao reservada
			msg[4] = 0;
			//*** Sexta posicao reservada
			msg[5] = 0;
			//*** Setima posicao reservada
			msg[6] = 0;
			//*** Oitava posicao reservada
			msg[7] = 0;
			//*** Nona posicao reservada
			msg[8] = 0;
			//*** Decima posicao reservada
			msg[9] = 0;
			
			byte[] num = numero.getBytes();

			// An empty numero sends just the 10-byte header.
			if (tamNumero > 0)
			{
				System.arraycopy(num, 0, msg, 10, num.length);
			}
					
			mvccti.enviaMensagem(MensagemCTIFactory.atzTeleserv(idUsuarioTeleservico, TipoAtitude.AGENDA, msg));
		}
		else
		{
			byte[] sinal = new byte[2];
			sinal[0] = (byte) TipoSinalizacao.SEM_PERMISSAO.value();
			sinal[1] = 0;
			
			mvccti.enviaMensagem(MensagemCTIFactory.atzTeleserv(idUsuarioTeleservico, TipoAtitude.SINALIZA, sinal));
		}
	}


	/**
	 * mensagemVisor must not be null, because its length sizes the buffer before stringToBcd
	 * checks for null. An empty text sends only the signal byte and a zero. The length plus 2
	 * always leaves room for the length/2+1 BCD bytes.
	 */
	public void sendTeleservSinaliza(Integer idUsuarioTeleservico, TipoSinalizacao tipoSinalizacao, String mensagemVisor)
	{
		byte[] msg = new byte[mensagemVisor.length() + 2];

		msg[0] = (byte) tipoSinalizacao.value();
		msg[1] = 0;
	
		byte[] infoBcd = stringToBcd(mensagemVisor);
		
		if (infoBcd != null)
		{
			System.arraycopy(infoBcd, 0, msg, 2, infoBcd.length);
		}
		
		mvccti.enviaMensagem(MensagemCTIFactory.atzTeleserv(idUsuarioTeleservico, TipoAtitude.SINALIZA, msg));
	}

	/**
	 * Packs decimal digits two per byte, with the first digit in the high nibble and the character
	 * 0 written as nibble 10; it returns null for null or empty input. For example, 120 gives 0x12
	 * and 0xA0, because the odd last digit fills the high nibble of a final byte. An even length
	 * such as 1234 gives 0x12, 0x34 and a trailing 0x00, since the array always holds length/2+1
	 * bytes.
	 */
	private byte[] stringToBcd (String msg)
	{

		byte[] bcd = null;

		if ((msg != null) && (!msg.isEmpty()))
		{
			//*** Aloca tamanho para variavel de retorno
			bcd = new byte[(msg.length() / 2) + 1];

			//*** Inicializa variaveis
			int index = 0;
			short deslocamento = 4;
			short hex8bits = 0;

			//*** Percorre as posiçoes da string
			for (int i = 0; i < msg.length(); i++)
			{
				//*** pega digito mais significativo e desloca 4 bits...
				if (msg.charAt(i) != '0')
				{
					hex8bits |= (byte)((msg.charAt(i) - '0') << deslocamento);
				}
				else
				hex8bits |= (byte)(10 << deslocamento);
				//*** se não fez deslocamento anterior, desloca e fica na posiçao 0. Se fez, tem q deslocar em 4 e nâo 0!
				if (deslocamento == 0 || i == msg.length() - 1)
				{
					//*** caso ja tenha deslocado, guarda o conteudo em var de retorno
					bcd[index] = (byte) hex8bits;
					// A full byte has been stored, so the next character starts a new byte in the
					// high nibble.
					hex8bits = 0;
					deslocamento = 4;
					index++;
				}
				else
				{
					// The next character goes into the low nibble of the same byte.
					deslocamento = 0;
				}
			}

		}

		return bcd;

	}

	/**
	 * Handles the login reply received from the Ision.
	 */
	public void rlogin(int id,
						CodigoResposta codigoResposta,
						int idElemento,
						boolean logado,
						boolean keepAlive,
						boolean bloqueado)
	{
		// LOGOUT_OK triggers a new login only while keepLogged is set, so a logout after stop is
		// final. Both not-logged errors call start in every case.
		switch (codigoResposta)
		{
			case LOGIN_OK:
			{
                logger.info("IsionController - Login OK");

                // The text comes from the bundle, so it follows the language loaded by the
                // constructor or by the last changeLanguage call.
                fireInfoLicenca(bundle.getString("LICENCA_ENCONTRADA"));

                // Publishes the logged flag, as set by the last MvcCti logged or nonLogged event,
                // rather than the reply code itself.
                JSentinelaTrayIconService.setIsionIsConnected(isLogged());
				break;
			}
			case RE_LOGIN_OK:
			{
                logger.info("IsionController - RE_LOGIN_OK: " + this.newID + " - " + getMvcCtiId() + " - " + mvcUser);
				break;
			}
			case LOGOUT_OK:
			{
				if (keepLogged)
				{
					start();
                    logger.info("IsionController - Perdeu registro: envia login");
				}
				break;
			}
			case ERR_CTI_NLOG:
			{
				start();
                logger.info("IsionController - Erro CTI não logado: envia login");
				break;
			}
			case ERR_ELEM_NLOG:
			{
				start();
                logger.info("IsionController - Erro elemento não logado: envia login");
				break;
			}
			case ERR_SENTI_OUTRO:
			{
				fireInfoLicenca(bundle.getString("LICENCA_EM_USO"));
				break;
			}
			case ERR_SEM_LICENCA:
			{
				fireInfoLicenca(bundle.getString("LICENCA_NAO_ENCONTRADA"));
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void licenca (int id, TipoLicenca tipo, RetornoLicenca retorno, long validade, TipoLicenca tipoAnterior,
			int quantidade, String mensagem, int idLicenca, int limite, long expiracao, int usados, int disponiveis,
			String detalhe)
	{
		// Each licence reply is passed unchanged to every MensagemListener, in HashSet iteration
		// order.
		for (final MensagemListener mensagemListener : messageListener)
		{
			mensagemListener.licenca(id, tipo, retorno, validade, tipoAnterior, quantidade, mensagem, idLicenca, limite, expiracao, usados,disponiveis ,detalhe);
		}
	}

	@Override
	public void enqAutoriz(int idJuntor, int codAutorizacao, String novoNumero, String numeroExterno, String mensagem)
	{
		for (MensagemListener mensagemListener : messageListener)
		{
			mensagemListener.enqAutoriz(idJuntor, codAutorizacao, novoNumero, numeroExterno, mensagem);
		}
	}

	@Override
	public void enqTeleserv(int idUsuario, int tipo, String nome, String numero, String mensagem, int categoria, int tabela, int tabelaSemiPrivilegiado, int tabelaRoteamento, int tamanho, int posicao, int flags, String detalhe)
	{
		for (MensagemListener mensagemListener : messageListener)
		{
			mensagemListener.enqTeleserv(idUsuario, tipo, nome, numero, mensagem, categoria, tabela, tabelaSemiPrivilegiado, tabelaRoteamento, tamanho, posicao, flags, detalhe);
		}
	}

	/**
	 * Rebuilds the bundle from the current default Locale, so later licence messages use the new
	 * language.
	 */
	public void changeLanguage ()
	{
		bundle = ResourceBundle.getBundle ("internacionalization/Bundle", Locale.getDefault());
	}

	/**
	 * Receives connection events from MvcCti, updates the shared flag first and only then notifies
	 * mvcListeners, so a listener that calls isConnected or isLogged inside its callback sees the
	 * new state.
	 */
	private class MvcListenerEvent implements MvcListener
	{
		@Override
		public void connected()
		{
			connected = true;

			for (final MvcListener mvcListener : mvcListeners)
			{
				mvcListener.connected();
			}

            logger.info("IsionController - MVC CTI conectado");
		}

		@Override
		public void disconnected()
		{
			connected = false;

            logger.info("IsionController - MVC CTI desconectado");

			for (final MvcListener mvcListener : mvcListeners)
			{
				mvcListener.disconnected();
			}
		}

		@Override
		public void logged()
		{
			logged = true;

			for (final MvcListener mvcListener : mvcListeners)
			{
				mvcListener.logged();
			}
		}

		@Override
		public void nonLogged()
		{
			logged = false;

			for (final MvcListener mvcListener : mvcListeners)
			{
				mvcListener.nonLogged();
			}
		}
	}
}
