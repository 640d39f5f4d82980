// Stand-in for the maker's com.obroro.mvccti.MensagemAdapter: a MensagemListener whose callbacks
// do nothing, to extend.
package com.obroro.mvccti;

import com.obroro.sistema256.enums.CodigoResposta;
import com.obroro.sistema256.enums.RetornoLicenca;
import com.obroro.sistema256.enums.TipoLicenca;

/**
 * MensagemListener with empty callbacks; subclasses override what they need.
 */
public abstract class MensagemAdapter implements MensagemListener
{
	@Override
	public void rlogin(int id, CodigoResposta codigoResposta, int idElemento, boolean logado, boolean keepAlive, boolean bloqueado)
	{
	}

	@Override
	public void licenca(int id, TipoLicenca tipo, RetornoLicenca retorno, long validade, TipoLicenca tipoAnterior,
			int quantidade, String mensagem, int idLicenca, int limite, long expiracao, int usados, int disponiveis,
			String detalhe)
	{
	}

	@Override
	public void enqAutoriz(int idJuntor, int codAutorizacao, String novoNumero, String numeroExterno, String mensagem)
	{
	}

	@Override
	public void enqTeleserv(int idUsuario, int tipo, String nome, String numero, String mensagem, int categoria, int tabela,
			int tabelaSemiPrivilegiado, int tabelaRoteamento, int tamanho, int posicao, int flags, String detalhe)
	{
	}
}
