/*
 * Runs a single worker loop that takes incoming calls from a lock-guarded queue and decides for
 * each one whether to block, release or redirect it. Producer threads enqueue through
 * addInputCall, which signals the worker waiting in run, and the worker handles each call outside
 * the lock through callProcess. callProcess picks a rule source, and analize checks that rule's
 * time periods, with holidays, and the called number's personality list. defaultAction and
 * defaultSystemAction cover the cases where no period or personality applies. Decisions become a
 * JOutputCall in makeOutputCall and are handed to the registered listener.
 */
package com.obroro.appsentinela.ision.callprocess;

import com.obroro.appsentinela.criteria.JFilterCategorySpecification;
import com.obroro.appsentinela.criteria.JFilterSpecification;
import com.obroro.appsentinela.entity.JSentinelaAcao;
import com.obroro.appsentinela.entity.JSentinelaFeriado;
import com.obroro.appsentinela.entity.JSentinelaPeriodo;
import com.obroro.appsentinela.entity.JSentinelaRegra;
import com.obroro.appsentinela.entity.JSentinelaRegraCategoria;
import com.obroro.appsentinela.enuns.EActionDefault;
import com.obroro.appsentinela.enuns.EFilter;
import com.obroro.appsentinela.ision.callprocess.model.JInputCall;
import com.obroro.appsentinela.ision.callprocess.model.JOutputCall;
import com.obroro.appsentinela.service.JSentinelaAcaoService;
import com.obroro.appsentinela.service.JSentinelaContatoFoneService;
import com.obroro.appsentinela.service.JSentinelaContatoService;
import com.obroro.appsentinela.service.JSentinelaFeriadoService;
import com.obroro.appsentinela.service.JSentinelaMascaraService;
import com.obroro.appsentinela.service.JSentinelaPeriodoService;
import com.obroro.appsentinela.service.JSentinelaPersonalidadeService;
import com.obroro.appsentinela.service.JSentinelaRegraCategoriaService;
import com.obroro.appsentinela.service.JSentinelaRegraService;

import java.time.LocalTime;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Component;

/**
 * Meant to be run on its own thread. The services are plain fields filled through the setters.
 * regraService, regraCategoriaService, feriadoService, periodoService, personalidadeService and
 * acaoService must all be set before the first call is processed. Otherwise callProcess throws a
 * NullPointerException, which run prints before skipping that call.
 */
@Component
public class JProcess implements Runnable {

	private JSentinelaRegraService regraService;
	private JSentinelaContatoService contatoService;
	private JSentinelaContatoFoneService foneService;
	private JSentinelaRegraCategoriaService regraCategoriaService;
	private JSentinelaAcaoService acaoService;
	private JSentinelaMascaraService mascaraService;
	private JSentinelaPeriodoService periodoService;
	private JSentinelaFeriadoService feriadoService;
	private JSentinelaPersonalidadeService personalidadeService;
	/**
	 * Only printThreads writes this field, with a snapshot of every live thread in the JVM.
	 */
	private Set<Thread> setThreads;
	/**
	 * FIFO of pending calls, read and written only while holding lock. addInputCall adds at the
	 * tail and run takes from the head.
	 */
	private LinkedList<JInputCall> listInputCall;
	/**
	 * Created from lock in the constructor. run awaits on it while the queue is empty, and
	 * addInputCall signals it after each add.
	 */
	private Condition condition;
	/**
	 * The lock shared by producers and the worker. condition is bound to this instance, so
	 * replacing it alone leaves condition tied to the old lock.
	 */
	private Lock lock = new ReentrantLock();
	/**
	 * Receives each JOutputCall. While it is null, decisions are still computed but action
	 * discards them.
	 */
	private IProcessListener processListener;
	
	/**
	 * The condition must come from the same lock that run and addInputCall hold, which is why it
	 * is created here and not at the field.
	 */
	public JProcess() {
		this.condition = this.lock.newCondition();
		this.listInputCall = new LinkedList<JInputCall>();
	}
	
	/**
	 * Called from producer threads. The add happens before the signal under the same lock, so a
	 * woken worker always finds the item. If no worker is waiting, the item simply stays queued
	 * until the worker's next pass.
	 */
	public void addInputCall(JInputCall inputCall) {
		this.lock.lock();
		this.listInputCall.add(inputCall);
		this.condition.signal();
		this.lock.unlock();
	}
	
	public void setProcessListener(IProcessListener processListener) {
		this.processListener = processListener;
	}
	
	@Override
	public void run() {
		while (true) {
			JInputCall inputCall = null;
			this.lock.lock();
			// The worker takes at most one item per pass. After waking from await, inputCall is
			// still null, so the lock is released and the loop polls on the next pass; this also
			// absorbs spurious wake-ups.
			if (this.listInputCall.size() > 0) {
				inputCall = this.listInputCall.pollFirst();
			} else {
				try {
					this.condition.await();
				} catch (Exception ex) {
					// An interrupt ends the worker thread.
					System.out.println(ex);
					// await reacquires the lock before throwing InterruptedException, so this
					// unlock balances the lock taken at the top of the pass.
					this.lock.unlock();
					return;
				}
			}			
			// Released before callProcess so producers can keep enqueueing while the service
			// lookups run.
			this.lock.unlock();
			if (inputCall != null) {
				// A failure on one call is printed and the loop moves on; that call produces no
				// output.
				try {
					this.callProcess(inputCall);
				} catch (Exception ex) {
					System.out.println(ex);
				}
			}
		}
	}
	
	/**
	 * Picks one rule source in order of precedence: mask rule for numberA, then the contact rule
	 * for numberA, then the category rule with the lowest id. If none matches, the system default
	 * action is used.
	 */
	public void callProcess(JInputCall inputCall) {
		// Mask rules are loaded in full and then matched against the calling number by
		// findRegraByInputCall.
		List<JSentinelaRegra> regraList = regraService.findAllForMask();
		JSentinelaRegra regra = regraService.findRegraByInputCall(regraList,inputCall.getNumberA());
		if (regra != null) {
			// A mask rule with a non-empty category set applies only when the call's category is
			// in that set. A mismatch goes straight to the system default and does not fall
			// through to contact or category rules. A null or empty set matches any category.
			if (regra.getMascara().getCategoria() != null && regra.getMascara().getCategoria().size() > 0) {
				if (regra.getMascara().getCategoria().contains(inputCall.getCategory())) {
					// regras de mascara aplicadas
					this.analize(inputCall, regra, null, EFilter.REGRA_MASCARA);
				} else {
					// ação default do sistema
					this.defaultSystemAction(inputCall);
				}
			} else {
				// regras de mascara aplicadas
				this.analize(inputCall, regra, null, EFilter.REGRA_MASCARA);
			}
		} else {
			// The first rule after sorting by contatoFone descending wins. For example, with
			// matching rules on contatoFone 3 and 7, the rule on 7 is used.
			regraList = regraService.findAll(JFilterSpecification.byCriteria(false, inputCall.getNumberA(), null, null, null), Sort.by("contatoFone").descending());
			if (regraList != null && regraList.size() > 0) {
				// regras de contato aplicadas
				this.analize(inputCall, regraList.get(0), null, EFilter.REGRA_CONTATO);
			} else {
				// Category rules are queried by numberA only; the category carried on the call is
				// not part of this query.
				Specification<JSentinelaRegraCategoria> specFilterCategory = JFilterCategorySpecification.byCriteria(inputCall.getNumberA());
				List<JSentinelaRegraCategoria> filterCategoryList = regraCategoriaService.findAll(specFilterCategory, Sort.by("id").ascending());
				if (filterCategoryList != null && filterCategoryList.size() > 0) {
					// regras de categoria aplicadas
					this.analize(inputCall, null, filterCategoryList.get(0), EFilter.REGRA_CATEGORIA);
				} else {
					// ação default do sistema
					this.defaultSystemAction(inputCall);
				}
			}
		}
	}
	
	/**
	 * Each caller passes either a rule or a category rule, never both; a non-null regraCategoria
	 * selects the second branch. typeFilter records which source the caller came from and decides
	 * whether the found action is sent, replaced by the system default, or chained.
	 */
	private void analize(JInputCall inputCall, JSentinelaRegra filter, JSentinelaRegraCategoria regraCategoria, EFilter typeFilter) {
		if (regraCategoria == null) {
			// Reloaded by id so the period list and action used below come from findById rather
			// than from the entry passed in.
			JSentinelaRegra regra = regraService.findById(filter.getId());
			if (regra.getListaPeriodo() != null && regra.getListaPeriodo().size() > 0) {
				List<JSentinelaFeriado> feriadoList = feriadoService.findAll();
				// The holiday list is read on every call. The value checkHoliday derives from it
				// for the call date goes, with that date, into getAndCheckValidPeriody to pick the
				// period that applies.
				Integer day = feriadoService.checkHoliday(feriadoList, inputCall.getCallDate());
				JSentinelaPeriodo periody = periodoService.getAndCheckValidPeriody(regra.getListaPeriodo(), inputCall.getCallDate(), day);
				// When no period fits the call date, the rule's own action is tried through
				// defaultAction.
				if (periody != null) {
					JSentinelaAcao action = periody.getAcao();
					if (action != null) {
						// A non-empty personality list limits the period's action to calls whose
						// numberB is in it. On a mismatch, the rule's own action is tried through
						// defaultAction.
						if (action.getListaPersonalidade() != null && action.getListaPersonalidade().size() > 0) {
							if (personalidadeService.existsPersonality(action.getListaPersonalidade(), inputCall.getNumberB())) {
								// In the rule branch, a category-sourced call is never acted on:
								// contact rules send the period's action, and mask rules send it
								// unless it is LIBERAR.
								switch (typeFilter) {
								case REGRA_CATEGORIA: 
									// double default action
									this.defaultSystemAction(inputCall);
									break;
								case REGRA_CONTATO: 
									// send action
									this.action(this.makeOutputCall(inputCall, action));
									break;
								case REGRA_MASCARA: 
									// LIBERAR on a mask rule does not release the call. It hands
									// over to the best contact rule for numberA by re-entering
									// analize as REGRA_CONTATO, and uses the system default only
									// if none exists. Example: the mask period says LIBERAR and
									// the contact rule's period says BLOQUEAR, so the call is
									// blocked. The chain is one hop deep, because REGRA_CONTATO
									// never chains again.
									if (action.getAction() == EActionDefault.LIBERAR) { //regra de go to
										 Specification<JSentinelaRegra> spec = JFilterSpecification.byCriteria(false, inputCall.getNumberA(), null, null, null);
										 List<JSentinelaRegra> regraList = regraService.findAll(spec, Sort.by("contatoFone").descending());
										 if (regraList != null && regraList.size() > 0) {
											 this.analize(inputCall, regraList.get(0), null, EFilter.REGRA_CONTATO);
										 } else {
											this.defaultSystemAction(inputCall);
										 }
									} else {
										// send action
										this.action(this.makeOutputCall(inputCall, action));
									}
									break;
								case REGRA_SISTEMA: 
									// double default action
									this.defaultSystemAction(inputCall);
									break;
								}
							} else {
								// default action
								this.defaultAction(inputCall, regra, null, typeFilter);
							}
						} else {
							// processo de acao sem personalidade
							switch (typeFilter) {
							// Same routing as the personality-matched switch, taken when the
							// period's action has no personality list.
							case REGRA_CATEGORIA: 
								// double default action
								this.defaultSystemAction(inputCall);
								break;
							case REGRA_CONTATO: 
								// send action
								this.action(this.makeOutputCall(inputCall, action));
								break;
							case REGRA_MASCARA: 
								// Chains to contact rules exactly as in the personality-matched
								// case.
								if (action.getAction() == EActionDefault.LIBERAR) { //regra de go to
									 Specification<JSentinelaRegra> spec = JFilterSpecification.byCriteria(false, inputCall.getNumberA(), null, null, null);
									 List<JSentinelaRegra> regraList = regraService.findAll(spec, Sort.by("contatoFone").descending());
									 if (regraList != null && regraList.size() > 0) {
										 this.analize(inputCall, regraList.get(0), null, EFilter.REGRA_CONTATO);
									 } else {
										this.defaultSystemAction(inputCall);
									 }
								} else {
									// send action
									this.action(this.makeOutputCall(inputCall, action));
								}
								break;
							case REGRA_SISTEMA: 
								// double default action
								this.defaultSystemAction(inputCall);
								break;
							}
						}
					} else {
						// default action (regras de sistema)
						this.defaultSystemAction(inputCall);
					}
				} else {
					// default action
					this.defaultAction(inputCall, regra, null, typeFilter);
				}
			} else {
				// default action
				this.defaultAction(inputCall, regra, null, typeFilter);
			}
		} else {
			// Mirrors the rule branch with the roles swapped: category rules send the period's
			// action, and contact-sourced calls get the system default. A mask LIBERAR chains to
			// the lowest-id category rule instead of a contact rule.
			if (regraCategoria.getListaPeriodo() != null && regraCategoria.getListaPeriodo().size() > 0) {
				List<JSentinelaFeriado> feriadoList = feriadoService.findAll();
				Integer day = feriadoService.checkHoliday(feriadoList, inputCall.getCallDate());
				JSentinelaPeriodo periody = periodoService.getAndCheckValidPeriody(regraCategoria.getListaPeriodo(), inputCall.getCallDate(), day);
				if (periody != null) {
					JSentinelaAcao action = periody.getAcao();
					if (action != null) {
						if (action.getListaPersonalidade() != null && action.getListaPersonalidade().size() > 0) {
							if (personalidadeService.existsPersonality(action.getListaPersonalidade(), inputCall.getNumberB())) {
								switch (typeFilter) {
								case REGRA_CATEGORIA: 
									// send action
									this.action(this.makeOutputCall(inputCall, action));
									break;
								case REGRA_CONTATO: 
									// double default action
									this.defaultSystemAction(inputCall);
									break;
								case REGRA_MASCARA: 
									// Re-enters analize as REGRA_CATEGORIA, which only sends or
									// defaults and never chains further.
									if (action.getAction() == EActionDefault.LIBERAR) { //regra de go to
										 Specification<JSentinelaRegraCategoria> specFilterCategory = JFilterCategorySpecification.byCriteria(inputCall.getNumberA());
										 List<JSentinelaRegraCategoria> filterCategoryList = regraCategoriaService.findAll(specFilterCategory, Sort.by("id").ascending());
										 if (filterCategoryList != null && filterCategoryList.size() > 0) {
											 this.analize(inputCall, null, filterCategoryList.get(0), EFilter.REGRA_CATEGORIA);
										 } else {
											this.defaultSystemAction(inputCall);
										 }
									} else {
										// send action
										this.action(this.makeOutputCall(inputCall, action));
									}
									break;
								case REGRA_SISTEMA: 
									// double default action
									this.defaultSystemAction(inputCall);
									break;
								}
							} else {
								// default action
								this.defaultAction(inputCall, null, regraCategoria, typeFilter);
							}
						} else {
							// processo de acao sem personalidade
							switch (typeFilter) {
							// Same routing as the personality-matched switch above, for actions
							// without a personality list.
							case REGRA_CATEGORIA: 
								// send action
								this.action(this.makeOutputCall(inputCall, action));
								break;
							case REGRA_CONTATO: 
								// double default action
								this.defaultSystemAction(inputCall);
								break;
							case REGRA_MASCARA: 
								if (action.getAction() == EActionDefault.LIBERAR) { //regra de go to
									 Specification<JSentinelaRegraCategoria> specFilterCategory = JFilterCategorySpecification.byCriteria(inputCall.getNumberA());
									 List<JSentinelaRegraCategoria> filterCategoryList = regraCategoriaService.findAll(specFilterCategory, Sort.by("id").ascending());
									 if (filterCategoryList != null && filterCategoryList.size() > 0) {
										 this.analize(inputCall, null, filterCategoryList.get(0), EFilter.REGRA_CATEGORIA);
									 } else {
										this.defaultSystemAction(inputCall);
									 }
								} else {
									// send action
									this.action(this.makeOutputCall(inputCall, action));
								}
								break;
							case REGRA_SISTEMA: 
								// double default action
								this.defaultSystemAction(inputCall);
								break;
							}
						}
					} else {
						// default action (regras de sistema)
						this.defaultSystemAction(inputCall);
					}
				} else {
					// default action
					this.defaultAction(inputCall, null, regraCategoria, typeFilter);
				}
			} else {
				// default action
				this.defaultAction(inputCall, null, regraCategoria, typeFilter);
			}		
		}
	}
	
	/**
	 * Fallback for when no period applies or numberB fails the period's personality list. It uses
	 * the action stored on the rule or category rule itself, with the same routing as analize.
	 * Here a personality mismatch ends in the system default instead of falling back again, so the
	 * two methods cannot bounce between each other.
	 */
	private void defaultAction(JInputCall inputCall, JSentinelaRegra regra, JSentinelaRegraCategoria regraCategoria, EFilter typeFilter) {
		if(regraCategoria == null) {
			// The rule's own action, not a period action. The rule passed in is the one analize
			// reloaded.
			JSentinelaAcao action = regra.getAcao();
			if (action != null) {
				if (action.getListaPersonalidade() != null && action.getListaPersonalidade().size() > 0) {
					if (personalidadeService.existsPersonality(action.getListaPersonalidade(), inputCall.getNumberB())) {
						switch (typeFilter) {
						case REGRA_CATEGORIA: 
							// double default action
							this.defaultSystemAction(inputCall);
							break;
						case REGRA_CONTATO: 
							// send action
							this.action(this.makeOutputCall(inputCall, action));
							break;
						case REGRA_MASCARA: 
							 // LIBERAR chains to the best contact rule, with the system default
							 // when none exists, as in analize.
							 if (action.getAction() == EActionDefault.LIBERAR) { //regra de go to
								 Specification<JSentinelaRegra> spec = JFilterSpecification.byCriteria(false, inputCall.getNumberA(), null, null, null);
								 List<JSentinelaRegra> regraList = regraService.findAll(spec, Sort.by("contatoFone").descending());
								 if (regraList != null && regraList.size() > 0) {
									 this.analize(inputCall, regraList.get(0), null, EFilter.REGRA_CONTATO);
								 } else {
									this.defaultSystemAction(inputCall);
								 }
							 } else if (action.getAction().getCodigo() == 4) {
								 Specification<JSentinelaRegra> spec = JFilterSpecification.byCriteria(false, inputCall.getNumberA(), null, null, null);
								 List<JSentinelaRegra> regraList = regraService.findAll(spec, Sort.by("contatoFone").descending());
								 if (regraList != null && regraList.size() > 0) {
									 this.analize(inputCall, regraList.get(0), null, EFilter.REGRA_CONTATO);
								 } else {
									this.action(this.makeOutputCall(inputCall, action));
								 }
							 } else {
								// send action
								this.action(this.makeOutputCall(inputCall, action));
							 }
							break;
						case REGRA_SISTEMA: 
							// double default action
							this.defaultSystemAction(inputCall);
							break;
						}
					} else {
						// double default action
						this.defaultSystemAction(inputCall);
					}
				} else {
					// processo de acao sem personalidade
					switch (typeFilter) {
					case REGRA_CATEGORIA: 
						// double default action
						this.defaultSystemAction(inputCall);
						break;
					case REGRA_CONTATO: 
						// send action
						this.action(this.makeOutputCall(inputCall, action));
						break;
					case REGRA_MASCARA: 
						 // Same chaining as the personality-matched case, for actions without a
						 // personality list.
						 if (action.getAction() == EActionDefault.LIBERAR) { //regra de go to
							 Specification<JSentinelaRegra> spec = JFilterSpecification.byCriteria(false, inputCall.getNumberA(), null, null, null);
							 List<JSentinelaRegra> regraList = regraService.findAll(spec, Sort.by("contatoFone").descending());
							 if (regraList != null && regraList.size() > 0) {
								 this.analize(inputCall, regraList.get(0), null, EFilter.REGRA_CONTATO);
							 } else {
								this.defaultSystemAction(inputCall);
							 }
						 } else if (action.getAction().getCodigo() == 4) {
							 Specification<JSentinelaRegra> spec = JFilterSpecification.byCriteria(false, inputCall.getNumberA(), null, null, null);
							 List<JSentinelaRegra> regraList = regraService.findAll(spec, Sort.by("contatoFone").descending());
							 if (regraList != null && regraList.size() > 0) {
								 this.analize(inputCall, regraList.get(0), null, EFilter.REGRA_CONTATO);
							 } else {
								this.action(this.makeOutputCall(inputCall, action));
							 }
						 } else {
							// send action
							this.action(this.makeOutputCall(inputCall, action));
						 }
						break;
					case REGRA_SISTEMA: 
						// double default action
						this.defaultSystemAction(inputCall);
						break;
					}
				}
			} else {
				// default action (regras de sistema)
				this.defaultSystemAction(inputCall);
			}
		} else {
			// Category-rule fallback, with the same role swap as analize: category-sourced calls
			// send the action, and contact-sourced calls get the system default.
			JSentinelaAcao action = regraCategoria.getAcao();
			if (action != null) {
				if (action.getListaPersonalidade() != null && action.getListaPersonalidade().size() > 0) {
					if (personalidadeService.existsPersonality(action.getListaPersonalidade(), inputCall.getNumberB())) {
						switch (typeFilter) {
						case REGRA_CATEGORIA: 
							// send action
							this.action(this.makeOutputCall(inputCall, action));
							break;
						case REGRA_CONTATO: 
							// double default action
							this.defaultSystemAction(inputCall);
							break;
						case REGRA_MASCARA: 
							 // LIBERAR chains to the lowest-id category rule for numberA, or to
							 // the system default when there is none.
							 if (action.getAction() == EActionDefault.LIBERAR) { //regra de go to
								 Specification<JSentinelaRegraCategoria> specFilterCategory = JFilterCategorySpecification.byCriteria(inputCall.getNumberA());
								 List<JSentinelaRegraCategoria> filterCategoryList = regraCategoriaService.findAll(specFilterCategory, Sort.by("id").ascending());
								 if (filterCategoryList != null && filterCategoryList.size() > 0) {
									 this.analize(inputCall, null, filterCategoryList.get(0), EFilter.REGRA_CATEGORIA);
								 } else {
									this.defaultSystemAction(inputCall);
								 }
							} else if (action.getAction().getCodigo() == 4) {
								Specification<JSentinelaRegraCategoria> specFilterCategory = JFilterCategorySpecification.byCriteria(inputCall.getNumberA());
								List<JSentinelaRegraCategoria> filterCategoryList = regraCategoriaService.findAll(specFilterCategory, Sort.by("id").ascending());
								if (filterCategoryList != null && filterCategoryList.size() > 0) {
									this.analize(inputCall, null, filterCategoryList.get(0), EFilter.REGRA_CATEGORIA);
								} else {
									this.action(this.makeOutputCall(inputCall, action));
								}
							} else {
								// send action
								this.action(this.makeOutputCall(inputCall, action));
							}
							break;
						case REGRA_SISTEMA: 
							// double default action
							this.defaultSystemAction(inputCall);
							break;
						}
					} else {
						// double default action
						this.defaultSystemAction(inputCall);
					}
				} else {
					// processo de acao sem personalidade
					switch (typeFilter) {
					case REGRA_CATEGORIA: 
						// send action
						this.action(this.makeOutputCall(inputCall, action));
						break;
					case REGRA_CONTATO: 
						// double default action
						this.defaultSystemAction(inputCall);
						break;
					case REGRA_MASCARA: 
						 // Same chaining as the personality-matched case above.
						 if (action.getAction() == EActionDefault.LIBERAR) { //regra de go to
							 Specification<JSentinelaRegraCategoria> specFilterCategory = JFilterCategorySpecification.byCriteria(inputCall.getNumberA());
							 List<JSentinelaRegraCategoria> filterCategoryList = regraCategoriaService.findAll(specFilterCategory, Sort.by("id").ascending());
							 if (filterCategoryList != null && filterCategoryList.size() > 0) {
								 this.analize(inputCall, null, filterCategoryList.get(0), EFilter.REGRA_CATEGORIA);
							 } else {
								this.defaultSystemAction(inputCall);
							 }
						} else if (action.getAction().getCodigo() == 4) {
							Specification<JSentinelaRegraCategoria> specFilterCategory = JFilterCategorySpecification.byCriteria(inputCall.getNumberA());
							List<JSentinelaRegraCategoria> filterCategoryList = regraCategoriaService.findAll(specFilterCategory, Sort.by("id").ascending());
							if (filterCategoryList != null && filterCategoryList.size() > 0) {
								this.analize(inputCall, null, filterCategoryList.get(0), EFilter.REGRA_CATEGORIA);
							} else {
								this.action(this.makeOutputCall(inputCall, action));
							}
						} else {
							// send action
							this.action(this.makeOutputCall(inputCall, action));
						}
						break;
					case REGRA_SISTEMA: 
						// double default action
						this.defaultSystemAction(inputCall);
						break;
					}
				}
			} else {
				// double default action
				this.defaultSystemAction(inputCall);
			}
		}
	}
	
	/**
	 * Also the terminal step of every path that gives up on rules. With no configured system
	 * default, a transient action holding only LIBERAR is built, so the call is released with no
	 * redirect.
	 */
	public void defaultSystemAction(JInputCall inputCall) {
		List<JSentinelaAcao> actionList = acaoService.systemDefaultAction();
		// The list from systemDefaultAction must not be null. With several entries, only the first
		// in the service's order is used.
		JSentinelaAcao defaultSystemAction = (actionList.size() > 0 ? actionList.get(0) : null);
		if (defaultSystemAction != null) {
			this.action(this.makeOutputCall(inputCall, defaultSystemAction));
		} else {
			JSentinelaAcao action = new JSentinelaAcao();
			action.setAction(EActionDefault.LIBERAR);
			this.action(this.makeOutputCall(inputCall, action));
		}
	}
	
	/**
	 * Fills in the input call, the current local time as the response time, and the action type.
	 */
	private JOutputCall makeOutputCall(JInputCall inputCall, JSentinelaAcao action) {
		JOutputCall outputCall = new JOutputCall();
		outputCall.setInputCall(inputCall);
		outputCall.setResponseTime(LocalTime.now());
		// A null action type makes this switch throw NullPointerException, which run catches and
		// prints.
		switch(action.getAction()) {
		case BLOQUEAR: outputCall.setActionType(EActionDefault.BLOQUEAR); break;
		case LIBERAR: outputCall.setActionType(EActionDefault.LIBERAR); break;
		// An external redirect carries the redirect target and the action's recurso as the ticket.
		// An internal redirect carries only the target, and block or release carry neither.
		case REDIRECIONAR_EXTERNO: 
			outputCall.setActionType(EActionDefault.REDIRECIONAR_EXTERNO);
			outputCall.setRedirect(action.getRedirecionamento());
			outputCall.setTicket(action.getRecurso());
			break;
		case REDIRECIONAR_INTERNO: 
			outputCall.setActionType(EActionDefault.REDIRECIONAR_INTERNO);
			outputCall.setRedirect(action.getRedirecionamento());
			break;
		}
		return outputCall;
	}
	
	/**
	 * The only place a decision leaves this class. Without a listener, the output is dropped
	 * silently.
	 */
	private void action(JOutputCall outputCall) {
		if (this.processListener != null) {
			this.processListener.sendOutputCall(outputCall);
		}
	}
	
	/**
	 * Writes each live JVM thread with its state to standard output, then a separator line.
	 */
	private void printThreads() {
		this.setThreads = Thread.getAllStackTraces().keySet();
		for(Thread t : this.setThreads) {
			System.out.println("Thread :" + t + ":state:" + t.getState());
		}
		System.out.println("=============================================");
	}

	public JSentinelaRegraService getRegraService() {
		return regraService;
	}

	/**
	 * Needed by callProcess, analize and defaultAction for mask and contact rule lookups.
	 */
	public void setRegraService(JSentinelaRegraService regraService) {
		this.regraService = regraService;
	}

	public JSentinelaContatoService getContatoService() {
		return contatoService;
	}

	public void setContatoService(JSentinelaContatoService contatoService) {
		this.contatoService = contatoService;
	}

	public JSentinelaContatoFoneService getFoneService() {
		return foneService;
	}

	public void setFoneService(JSentinelaContatoFoneService foneService) {
		this.foneService = foneService;
	}

	public JSentinelaRegraCategoriaService getRegraCategoriaService() {
		return regraCategoriaService;
	}

	/**
	 * Needed for category rule lookups in callProcess, analize and defaultAction.
	 */
	public void setRegraCategoriaService(JSentinelaRegraCategoriaService regraCategoriaService) {
		this.regraCategoriaService = regraCategoriaService;
	}

	public JSentinelaAcaoService getAcaoService() {
		return acaoService;
	}

	/**
	 * Needed by defaultSystemAction to load the configured system default action.
	 */
	public void setAcaoService(JSentinelaAcaoService acaoService) {
		this.acaoService = acaoService;
	}

	public JSentinelaMascaraService getMascaraService() {
		return mascaraService;
	}

	public void setMascaraService(JSentinelaMascaraService mascaraService) {
		this.mascaraService = mascaraService;
	}

	public JSentinelaPeriodoService getPeriodoService() {
		return periodoService;
	}

	/**
	 * Needed by analize to pick the period that applies to the call date.
	 */
	public void setPeriodoService(JSentinelaPeriodoService periodoService) {
		this.periodoService = periodoService;
	}

	public JSentinelaFeriadoService getFeriadoService() {
		return feriadoService;
	}

	/**
	 * Needed by analize for the holiday lookup made before each period check.
	 */
	public void setFeriadoService(JSentinelaFeriadoService feriadoService) {
		this.feriadoService = feriadoService;
	}

	public JSentinelaPersonalidadeService getPersonalidadeService() {
		return personalidadeService;
	}

	/**
	 * Needed by analize and defaultAction to test numberB against an action's personality list.
	 */
	public void setPersonalidadeService(JSentinelaPersonalidadeService personalidadeService) {
		this.personalidadeService = personalidadeService;
	}

	public Condition getCondition() {
		return condition;
	}

	/**
	 * Must be a condition of the current lock; a condition from another ReentrantLock makes await
	 * and signal throw IllegalMonitorStateException.
	 */
	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	public Lock getLock() {
		return lock;
	}

	/**
	 * Replacing the lock does not replace condition, so also call setCondition with a condition
	 * from the new lock. Do both before run starts and before any call is added.
	 */
	public void setLock(Lock lock) {
		this.lock = lock;
	}
	
}
