// Stand-in for the maker's com.obroro.mvccti.MensagemListener: the callbacks for messages that
// come from the Ision.
package com.obroro.mvccti;

import com.obroro.sistema256.enums.CodigoResposta;
import com.obroro.sistema256.enums.RetornoLicenca;
import com.obroro.sistema256.enums.TipoLicenca;

/**
 * Receives the messages that come from the Ision.
 */
public interface MensagemListener
{
	/**
	 * Reply to a login or logout.
	 */
	void rlogin(int id, CodigoResposta codigoResposta, int idElemento, boolean logado, boolean keepAlive, boolean bloqueado);

	/**
	 * Reply to a licence request or return.
	 */
	void licenca(int id, TipoLicenca tipo, RetornoLicenca retorno, long validade, TipoLicenca tipoAnterior,
			int quantidade, String mensagem, int idLicenca, int limite, long expiracao, int usados, int disponiveis,
			String detalhe);

	/**
	 * A call waiting for Sentinela's verdict.
	 */
	void enqAutoriz(int idJuntor, int codAutorizacao, String novoNumero, String numeroExterno, String mensagem);

	/**
	 * A teleservice request from a user.
	 */
	void enqTeleserv(int idUsuario, int tipo, String nome, String numero, String mensagem, int categoria, int tabela,
			int tabelaSemiPrivilegiado, int tabelaRoteamento, int tamanho, int posicao, int flags, String detalhe);
}
