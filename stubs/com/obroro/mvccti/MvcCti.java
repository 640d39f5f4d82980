// Stand-in for the maker's com.obroro.mvccti.MvcCti: the link to the Ision telephone exchange.
// This in-process stand-in opens no connection: it logs every message sent and answers each login
// with ERR_SEM_LICENCA, since the licence is held by the exchange and the stand-in never grants it.
package com.obroro.mvccti;

import com.obroro.sistema256.enums.CodigoResposta;
import com.obroro.sistema256.mvc.cti.LCTMensagemCTI;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * In-process stand-in for the link to the Ision. Messages are logged at INFO and answered
 * synchronously on the calling thread: a login always gets ERR_SEM_LICENCA (and nonLogged), a
 * logout gets LOGOUT_OK. Other messages get no answer.
 */
public final class MvcCti
{
	private static final Logger logger = Logger.getLogger(MvcCti.class);

	private final String host;

	private final int port;

	private final List<MensagemListener> mensagemListeners = new CopyOnWriteArrayList<>();

	private final List<MvcListener> mvcListeners = new CopyOnWriteArrayList<>();

	private volatile LCTMensagemCTI ultimaMensagem;

	private volatile int idLogin;

	public MvcCti(String host, int port)
	{
		this.host = host;
		this.port = port;
	}

	public void addMensagemListener(MensagemListener mensagemListener)
	{
		if (mensagemListener != null)
		{
			mensagemListeners.add(mensagemListener);
		}
	}

	public void addMvcListener(MvcListener mvcListener)
	{
		if (mvcListener != null)
		{
			mvcListeners.add(mvcListener);
		}
	}

	/**
	 * Tells each MvcListener that the link is connected.
	 */
	public void start()
	{
		logger.info("MvcCti stand-in - conectado (sem rede) a " + host + ":" + port);

		for (MvcListener mvcListener : mvcListeners)
		{
			mvcListener.connected();
		}
	}

	/**
	 * Logs the message, keeps it as the last one sent and answers a login or logout.
	 */
	public void enviaMensagem(LCTMensagemCTI mensagem)
	{
		if (mensagem == null)
		{
			throw new IllegalArgumentException("mensagem is null");
		}

		ultimaMensagem = mensagem;
		logger.info("MvcCti stand-in - mensagem enviada: " + mensagem);

		if (LCTMensagemCTI.SLOGIN.equals(mensagem.getTipo()))
		{
			int id = ((Number) mensagem.getValor("id")).intValue();

			if (Boolean.TRUE.equals(mensagem.getValor("login")))
			{
				idLogin = id;
				recusaLogin(id);
			}
			else
			{
				confirmaLogout(id);
			}
		}
	}

	/**
	 * The last message sent, or null if none was sent yet.
	 */
	public LCTMensagemCTI getUltimaMensagem()
	{
		return ultimaMensagem;
	}

	/**
	 * The id of the last login message (0 before any login).
	 */
	public int getId()
	{
		return idLogin;
	}

	/**
	 * The id of the last login message (0 before any login).
	 */
	public int getIdLogin()
	{
		return idLogin;
	}

	public void showMonitor()
	{
		logger.info("MvcCti stand-in - monitor: " + host + ":" + port + ", idLogin=" + idLogin + ", ultima mensagem: " + ultimaMensagem);
	}

	private void recusaLogin(int id)
	{
		logger.info("MvcCti stand-in - resposta: rlogin id=" + id + " " + CodigoResposta.ERR_SEM_LICENCA);

		for (MensagemListener mensagemListener : mensagemListeners)
		{
			mensagemListener.rlogin(id, CodigoResposta.ERR_SEM_LICENCA, 0, false, false, false);
		}

		for (MvcListener mvcListener : mvcListeners)
		{
			mvcListener.nonLogged();
		}
	}

	private void confirmaLogout(int id)
	{
		logger.info("MvcCti stand-in - resposta: rlogin id=" + id + " " + CodigoResposta.LOGOUT_OK);

		for (MensagemListener mensagemListener : mensagemListeners)
		{
			mensagemListener.rlogin(id, CodigoResposta.LOGOUT_OK, 0, false, false, false);
		}
	}
}
