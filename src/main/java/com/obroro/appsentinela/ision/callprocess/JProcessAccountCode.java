/*
 * Queues incoming account-code requests from any thread and resolves them one at a time on the
 * thread that runs run(). Each request is looked up first as an account code, then as a phone dial
 * code, and otherwise answered with a no-permission signal. The result goes to the registered
 * listener. Producers and the consumer share the linked list, which is guarded by the lock and its
 * condition. The lookups call both services without null checks, so they must be set before
 * requests are processed.
 */
package com.obroro.appsentinela.ision.callprocess;

import com.obroro.appsentinela.entity.JSentinelaConta;
import com.obroro.appsentinela.entity.JSentinelaContatoFone;
import com.obroro.appsentinela.enuns.EAccountAttributes;
import com.obroro.appsentinela.enuns.EFoneAttributes;
import com.obroro.appsentinela.ision.callprocess.model.JInputAccountCode;
import com.obroro.appsentinela.ision.callprocess.model.JOutputAccountCode;
import com.obroro.appsentinela.service.JSentinelaContaService;
import com.obroro.appsentinela.service.JSentinelaContatoFoneService;
import com.obroro.appsentinela.util.JSpecificationUtils;
import com.obroro.sistema256.enums.TipoAtitude;
import com.obroro.sistema256.enums.TipoSinalizacao;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Component;

@Component
public class JProcessAccountCode implements Runnable {

	/**
	 * FIFO of pending requests, read or changed only while holding lock.
	 */
	private LinkedList<JInputAccountCode> listInputAccountCode;
	/**
	 * Created from lock in the constructor; the consumer waits on it while the queue is empty, and
	 * each add signals it.
	 */
	private Condition condition;
	private Lock lock = new ReentrantLock();
	/**
	 * Receives every output; while it is null, action drops outputs without error.
	 */
	private IProcessAccountCodeListener processAccountCodeListener;

	private JSentinelaContaService contaService;
	private JSentinelaContatoFoneService foneService;

	public JProcessAccountCode() {
		condition = lock.newCondition();
		listInputAccountCode = new LinkedList<JInputAccountCode>();
	}

	/**
	 * Called from producer threads; one signal per add wakes the consumer if it is waiting.
	 */
	public void addInputAccountCode(JInputAccountCode inputAccountCode) {
		lock.lock();
		listInputAccountCode.add(inputAccountCode);
		condition.signal();
		lock.unlock();
	}
	@Override
	public void run() {
		// Each pass either takes one request or waits; a pass that only waited ends with
		// inputAccountCode null, so the next pass re-checks the queue instead of assuming an item
		// arrived.
		while (true) {
			JInputAccountCode inputAccountCode = null;
			lock.lock();
			if (listInputAccountCode.size() > 0) {
				inputAccountCode = listInputAccountCode.pollFirst();
			} else {
				try {
					// await releases the lock while waiting and reacquires it before returning, so
					// the unlock after the if/else balances the lock on both branches.
					condition.await();
				} catch (Exception ex) {
					// An interrupt ends the consumer thread.
					System.out.println(ex);
					lock.unlock();
					return;
				}
			}

			// The lock is released before processing so producers can keep adding while a lookup
			// runs.
			lock.unlock();

			if (inputAccountCode != null) {
				try {
					accountCodeProcess(inputAccountCode);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	public void setProcessAccountCodeListener(IProcessAccountCodeListener processAccountCodeListener) {
		this.processAccountCodeListener = processAccountCodeListener;
	}

	/**
	 * Each request ends in one output: an account match gives CCUSTO, otherwise a phone match
	 * gives AGENDA, otherwise SINALIZA with SEM_PERMISSAO, unless a lookup throws.
	 */
	private void accountCodeProcess(JInputAccountCode inputAccountCode) {
		// The code is matched whole, so a code that is only a part of a longer one finds nothing.
		Specification<JSentinelaConta> spec = JSpecificationUtils
				.eq(EAccountAttributes.codigo.toString(), inputAccountCode.getCode());
		// Results are sorted descending by codigo, and only the first is used.
		List<JSentinelaConta> listAccount = contaService.findAll(spec, Sort.by("codigo").descending());

		// A null or empty result falls through to the phone lookup.
		if (listAccount != null && listAccount.size() > 0) {
			action(makeOutputAccountCode(inputAccountCode, listAccount.get(0)));
		} 
		else {
			Specification<JSentinelaContatoFone> specPhone = JSpecificationUtils.eq(EFoneAttributes.foneItapShow.toString(), inputAccountCode.getCode());
			// Phones with this whole dial code are sorted ascending by foneItapShow, and only the first is used.
			List<JSentinelaContatoFone> phoneList = foneService.findAll(specPhone, Sort.by("foneItapShow"));
			if(phoneList != null && phoneList.size() > 0) {
				action(makeOutputAccountItap(inputAccountCode, phoneList.get(0)));
			}
			else {
				defaultAction(inputAccountCode);
			}
		}
	}

	/**
	 * A null account produces SINALIZA/SEM_PERMISSAO. Any other account produces CCUSTO with its
	 * category, tables and ticket.
	 */
	private JOutputAccountCode makeOutputAccountCode(JInputAccountCode inputAccountCode, JSentinelaConta account) {
		JOutputAccountCode outputAccountCode = new JOutputAccountCode();
		outputAccountCode.setInputAccountCode(inputAccountCode);
		if (account != null) {
			outputAccountCode.setAttitudeType(TipoAtitude.CCUSTO);
			// A matched account with no category throws here, and run prints the exception without
			// sending anything.
			outputAccountCode.setCategory(account.getCategoryAccount().getCode());
			outputAccountCode.setListCategoryTable(account.getTabelaSemiPrivilegiado());
			outputAccountCode.setRouterTable(account.getTabelaRoteamento());
			outputAccountCode.setTicket(account.getBilhetagem());
			
			outputAccountCode.setCategoryTable(account.getCategoryTable());
		} else {
			outputAccountCode.setAttitudeType(TipoAtitude.SINALIZA);
			outputAccountCode.setSinalizationType(TipoSinalizacao.SEM_PERMISSAO);
		}
		return outputAccountCode;
	}

	private void action(JOutputAccountCode outputAccountCode) {
		if(processAccountCodeListener != null) {
			processAccountCodeListener.sendOutputAccountCode(outputAccountCode);			
		}
	}

	public JSentinelaContaService getContaService() {
		return contaService;
	}

	public void setContaService(JSentinelaContaService contaService) {
		this.contaService = contaService;
	}

	public JSentinelaContatoFoneService getFoneService() {
		return foneService;
	}

	public void setFoneService(JSentinelaContatoFoneService foneService) {
		this.foneService = foneService;
	}

	/**
	 * AGENDA output carries the phone's category code and its number as the ticket; no tables are
	 * set.
	 */
	private JOutputAccountCode makeOutputAccountItap(JInputAccountCode inputAccountCode, JSentinelaContatoFone phone) {
		JOutputAccountCode outputAccountCode = new JOutputAccountCode();
		outputAccountCode.setInputAccountCode(inputAccountCode);
			outputAccountCode.setAttitudeType(TipoAtitude.AGENDA);
			outputAccountCode.setCategory(phone.getFoneItapCat().getCodigo());
			outputAccountCode.setTicket(phone.getFoneNumero());
		return outputAccountCode;
	}
	
	/**
	 * Passing a null account is what makes makeOutputAccountCode build the SINALIZA/SEM_PERMISSAO
	 * reply.
	 */
	private void defaultAction(JInputAccountCode inputAccountCode)
	{
		action(makeOutputAccountCode(inputAccountCode, null));
	}
}
