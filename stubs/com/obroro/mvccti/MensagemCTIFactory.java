// Stand-in for the maker's com.obroro.mvccti.MensagemCTIFactory: builds the CTI command messages
// that the program sends to the Ision.
package com.obroro.mvccti;

import com.obroro.sistema256.enums.TipoAtitude;
import com.obroro.sistema256.enums.TipoAutorizaSentinela;
import com.obroro.sistema256.enums.TipoLicenca;
import com.obroro.sistema256.enums.TipoServico;
import com.obroro.sistema256.mvc.cti.LCTMensagemCTI;

/**
 * Static factories for the CTI command messages.
 */
public final class MensagemCTIFactory
{
	private MensagemCTIFactory()
	{
	}

	/**
	 * Login (login true) or logout (login false) of a CTI client.
	 */
	public static LCTMensagemCTI slogin(int id, boolean login, TipoServico servico, String user, byte[] password, String ip)
	{
		return new LCTMensagemCTI(LCTMensagemCTI.SLOGIN,
				new String[] {"id", "login", "servico", "user", "password", "ip"},
				new Object[] {id, login, servico, user, password, ip});
	}

	/**
	 * Asks the Ision for licences.
	 */
	public static LCTMensagemCTI getLicenca(int id, TipoLicenca tipo, int quantidade)
	{
		return new LCTMensagemCTI(LCTMensagemCTI.GET_LICENCA,
				new String[] {"id", "tipo", "quantidade"},
				new Object[] {id, tipo, quantidade});
	}

	/**
	 * Gives licences back to the Ision.
	 */
	public static LCTMensagemCTI quitLicenca(int id, TipoLicenca tipo, int quantidade)
	{
		return new LCTMensagemCTI(LCTMensagemCTI.QUIT_LICENCA,
				new String[] {"id", "tipo", "quantidade"},
				new Object[] {id, tipo, quantidade});
	}

	/**
	 * The verdict on a call waiting on trunk idJuntor.
	 */
	public static LCTMensagemCTI autoriz(int id, int idJuntor, TipoAutorizaSentinela cod, String novoNumero, String numeroExterno)
	{
		return new LCTMensagemCTI(LCTMensagemCTI.AUTORIZ,
				new String[] {"id", "idJuntor", "cod", "novoNumero", "numeroExterno"},
				new Object[] {id, idJuntor, cod, novoNumero, numeroExterno});
	}

	/**
	 * A teleservice command for user idUsuario, with the action's data bytes.
	 */
	public static LCTMensagemCTI atzTeleserv(int idUsuario, TipoAtitude atitude, byte[] dados)
	{
		return new LCTMensagemCTI(LCTMensagemCTI.ATZ_TELESERV,
				new String[] {"idUsuario", "atitude", "dados"},
				new Object[] {idUsuario, atitude, dados});
	}
}
