/*
 * Each test saves mask, contact, category, period, holiday or account rows through the services,
 * then sends a call or account-code input and waits for the answer on an output listener. The
 * answer is matched to its input by identity. At that moment the last message of the MvcCti in
 * JIsionController is kept in sent, so a test checks both the chosen action and the message sent
 * out. The tests expect a matching mask rule to answer unless its action is LIBERAR, in which case
 * contact rules, category rules and finally the system default decide. A rule's periods override
 * it on their days and hours.
 */
package com.obroro.appsentinela.ision.callprocess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obroro.appsentinela.JSentinelaTestBase;
import com.obroro.appsentinela.entity.JSentinelaAcao;
import com.obroro.appsentinela.entity.JSentinelaCategoria;
import com.obroro.appsentinela.entity.JSentinelaConta;
import com.obroro.appsentinela.entity.JSentinelaContato;
import com.obroro.appsentinela.entity.JSentinelaContatoFone;
import com.obroro.appsentinela.entity.JSentinelaFeriado;
import com.obroro.appsentinela.entity.JSentinelaMascara;
import com.obroro.appsentinela.entity.JSentinelaPeriodo;
import com.obroro.appsentinela.entity.JSentinelaPersonalidade;
import com.obroro.appsentinela.entity.JSentinelaRegra;
import com.obroro.appsentinela.entity.JSentinelaRegraCategoria;
import com.obroro.appsentinela.enuns.EActionDefault;
import com.obroro.appsentinela.enuns.ECategoriaItap;
import com.obroro.appsentinela.enuns.ECategoryAccount;
import com.obroro.appsentinela.enuns.EWeekDay;
import com.obroro.appsentinela.ision.JIsionController;
import com.obroro.appsentinela.ision.JPropertiesIsion;
import com.obroro.appsentinela.ision.callprocess.model.JInputAccountCode;
import com.obroro.appsentinela.ision.callprocess.model.JInputCall;
import com.obroro.appsentinela.ision.callprocess.model.JOutputAccountCode;
import com.obroro.appsentinela.ision.callprocess.model.JOutputCall;
import com.obroro.appsentinela.service.JSentinelaAcaoService;
import com.obroro.appsentinela.service.JSentinelaCategoriaService;
import com.obroro.appsentinela.service.JSentinelaContaService;
import com.obroro.appsentinela.service.JSentinelaContatoFoneService;
import com.obroro.appsentinela.service.JSentinelaContatoService;
import com.obroro.appsentinela.service.JSentinelaFeriadoService;
import com.obroro.appsentinela.service.JSentinelaMascaraService;
import com.obroro.appsentinela.service.appservice.JControlService;
import com.obroro.appsentinela.service.appservice.JIsionService;
import com.obroro.appsentinela.service.appservice.JPropertiesService;
import com.obroro.appsentinela.util.JDateFormat;
import com.obroro.appsentinela.util.JTransformApelidoInNumber;
import com.obroro.mvccti.MvcCti;
import com.obroro.sistema256.enums.TipoAtitude;
import com.obroro.sistema256.enums.TipoAutorizaSentinela;
import com.obroro.sistema256.enums.TipoSinalizacao;
import com.obroro.sistema256.mvc.cti.LCTMensagemCTI;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Call and account-code answers from behind the licence check: the input is handed to JProcess and
 * JProcessAccountCode as JInputIsion does once logged in, through the wiring JControlService.init
 * makes, and the answer is read from the output listeners, the stand-in exchange and the monitor.
 */
public class JCallProcessTest extends JSentinelaTestBase {

    /**
     * Shared generator for numbers, juntor ids and holiday dates.
     */
    private static final Random RANDOM = new Random();

    @Autowired private JIsionService isionService;
    @Autowired private JPropertiesService propertiesService;
    @Autowired private JControlService controlService;
    @Autowired private JControl control;
    @Autowired private JProcess process;
    @Autowired private JProcessAccountCode processAccountCode;
    @Autowired private JProcessListener processListener;
    @Autowired private JProcessAccountCodeListener accountCodeListener;
    @Autowired private JSentinelaMascaraService mascaraService;
    @Autowired private JSentinelaCategoriaService categoriaService;
    @Autowired private JSentinelaContatoService contatoService;
    @Autowired private JSentinelaContatoFoneService foneService;
    @Autowired private JSentinelaAcaoService acaoService;
    @Autowired private JSentinelaFeriadoService feriadoService;
    @Autowired private JSentinelaContaService contaService;
    @Autowired private JTransformApelidoInNumber transformApelidoInNumber;

    /**
     * Written on the thread that delivers the answer and read by the test after the future
     * completes.
     */
    private volatile LCTMensagemCTI sent;

    @Before
    public void connect() {
        if (isionService.isNull()) {
            propertiesService.writeOnProperties(null, new JPropertiesIsion("127.0.0.1", 5000, "55", "senti", "1234"));
            isionService.connect();
        }
    }

    @Test
    public void callIsAnsweredThroughTheProgramWiring() throws Exception {
        // Logging is turned on so that the answer line can be found in the listener's log.
        processListener.setStartLog(true);
        String numberA = digits(10);
        // The mask is the whole number, with category 3 and action BLOQUEAR.
        JSentinelaAcao acao = ruleAction(mask(numberA, 3), null, null, EActionDefault.BLOQUEAR);
        acaoService.save(acao);

        JOutputCall out = call(numberA, 3, "2001", LocalDate.now());

        assertEquals(EActionDefault.BLOQUEAR, out.getActionType());
        // A block is sent as an AUTORIZ message for the same juntor with code OCUPADO.
        assertEquals(LCTMensagemCTI.AUTORIZ, sent.getTipo());
        assertEquals(out.getInputCall().getJuntor(), sent.getValor("idJuntor"));
        assertEquals(TipoAutorizaSentinela.OCUPADO, sent.getValor("cod"));
        assertTrue(processListener.getLogList().stream().anyMatch(l -> l.contains(numberA) && l.contains("bloquear")));
    }

    @Test
    public void accountCodeIsAnsweredThroughTheProgramWiring() throws Exception {
        accountCodeListener.setStartLog(true);
        String codigo = digits(7);
        // A longer code ending in the same seven digits is saved first, so the answer must come
        // from the exact code's row and not from one it is a suffix of.
        JSentinelaConta longer = new JSentinelaConta();
        longer.setCodigo("9" + codigo);
        longer.setDescricao("Conta 9" + codigo);
        longer.setCategoryAccount(ECategoryAccount.RESTRITO);
        longer.setTabelaSemiPrivilegiado(1);
        longer.setTabelaRoteamento(1);
        contaService.save(longer);
        JSentinelaConta conta = new JSentinelaConta();
        conta.setCodigo(codigo);
        conta.setDescricao("Conta " + codigo);
        conta.setCategoryAccount(ECategoryAccount.SEMI_PRIVILEGIADO);
        // Each setTabelaSemiPrivilegiado call adds a table, as the expected list 3, 7 shows.
        conta.setTabelaSemiPrivilegiado(3);
        conta.setTabelaSemiPrivilegiado(7);
        conta.setTabelaRoteamento(2);
        conta.setBilhetagem("12345");
        contaService.save(conta);

        JOutputAccountCode out = accountCode(codigo);

        // The test expects category 2 for SEMI_PRIVILEGIADO and category table 136 for tables 3
        // and 7, with routing table and ticket taken from the row.
        assertEquals(TipoAtitude.CCUSTO, out.getAttitudeType());
        assertEquals(Integer.valueOf(2), out.getCategory());
        assertEquals(Arrays.asList(3, 7), out.getListCategoryTable());
        assertEquals(Integer.valueOf(136), out.getCategoryTable());
        assertEquals(Integer.valueOf(2), out.getRouterTable());
        assertEquals("12345", out.getTicket());
        assertEquals(LCTMensagemCTI.ATZ_TELESERV, sent.getTipo());
        assertEquals(TipoAtitude.CCUSTO, sent.getValor("atitude"));
        // dados holds the category, a zero byte, the category table, the routing table, then the
        // ticket's ASCII digits.
        assertArrayEquals(new byte[] {2, 0, (byte) 136, 2, '1', '2', '3', '4', '5'}, (byte[]) sent.getValor("dados"));
        assertTrue(accountCodeListener.getLogList().stream().anyMatch(l -> l.contains("[3][7]") && l.contains("12345")));

        // Dropping the first digit leaves a code with no row, which is answered with SINALIZA.
        assertEquals(TipoAtitude.SINALIZA, accountCode(codigo.substring(1)).getAttitudeType());
    }

    @Test
    public void dialCodeAnswersAgendaAndAnythingElseNoPermission() throws Exception {
        String numero = digits(10);
        // The phone's nickname is 14 random digits; its dial code is whatever gerarCodigo makes of
        // it, stored in foneItapShow.
        JSentinelaContatoFone fone = phone(contact(null), numero, digits(14));

        // Dialling that code answers AGENDA with category 1 and the phone number as ticket, and
        // dados begins with 1.
        JOutputAccountCode agenda = accountCode(fone.getFoneItapShow());
        assertEquals(TipoAtitude.AGENDA, agenda.getAttitudeType());
        assertEquals(Integer.valueOf(1), agenda.getCategory());
        assertEquals(numero, agenda.getTicket());
        assertEquals(TipoAtitude.AGENDA, sent.getValor("atitude"));
        assertEquals(1, ((byte[]) sent.getValor("dados"))[0]);

        // A code one digit short and a random 16-digit code both signal SEM_PERMISSAO, whose value
        // is the first byte of dados.
        assertEquals(TipoAtitude.SINALIZA, accountCode(fone.getFoneItapShow().substring(1)).getAttitudeType());
        JOutputAccountCode none = accountCode(digits(16));
        assertEquals(TipoAtitude.SINALIZA, none.getAttitudeType());
        assertEquals(TipoSinalizacao.SEM_PERMISSAO, none.getSinalizationType());
        assertEquals(TipoAtitude.SINALIZA, sent.getValor("atitude"));
        assertEquals((byte) TipoSinalizacao.SEM_PERMISSAO.value(), ((byte[]) sent.getValor("dados"))[0]);
    }

    @Test
    public void maskRuleAppliesToItsCategoriesAndPersonalities() throws Exception {
        String numberA = digits(10);
        String personality = digits(4);
        // A mask for categories 3 and 4, with an external redirect limited to one personality and
        // recurso 77.
        JSentinelaAcao acao = ruleAction(mask(numberA, 3, 4), null, null, EActionDefault.REDIRECIONAR_EXTERNO, personality);
        acao.setRecurso("77");
        acaoService.save(acao);

        // The mask must match numberA followed by one more digit, called from category 4 to the
        // personality.
        JOutputCall out = call(numberA + "9", 4, personality, LocalDate.now());
        assertAnswer(acao, out);
        // An external redirect sends SIGEX_SELETIVA, with recurso as the new number and
        // redirecionamento as the external one.
        assertEquals(TipoAutorizaSentinela.SIGEX_SELETIVA, sent.getValor("cod"));
        assertEquals("77", sent.getValor("novoNumero"));
        assertEquals(acao.getRedirecionamento(), sent.getValor("numeroExterno"));

        // Category 5 is not among the mask's categories, and a five-digit B is not the
        // personality, so both calls fall to the system default.
        assertAnswer(systemDefault(), call(numberA, 5, personality, LocalDate.now()));
        assertAnswer(systemDefault(), call(numberA, 3, digits(5), LocalDate.now()));

        // A catch-all "?" mask does not override a more specific matching mask.
        JSentinelaAcao catchAll = ruleAction(mask("?", 4), null, null, EActionDefault.BLOQUEAR);
        // Saved for category 4 only, and deleted in finally so it cannot answer calls of later
        // tests.
        acaoService.save(catchAll);
        try {
            assertAnswer(acao, call(numberA + "9", 4, personality, LocalDate.now()));
        } finally {
            acaoService.delete(catchAll.getId());
        }

        // A mask rule whose action is Liberar (code 0) goes to the contact rule of the number.
        String goTo = digits(10);
        // goTo has only a LIBERAR mask so far, so the system default answers.
        acaoService.save(ruleAction(mask(goTo, 1), null, null, EActionDefault.LIBERAR));
        assertAnswer(systemDefault(), call(goTo, 1, "2001", LocalDate.now()));
        JSentinelaAcao contactRule = ruleAction(null, phone(contact(null), goTo, null), null, EActionDefault.REDIRECIONAR_INTERNO);
        acaoService.save(contactRule);
        // Once a contact rule exists for goTo, that rule answers instead.
        assertAnswer(contactRule, call(goTo, 1, "2001", LocalDate.now()));
    }

    @Test
    public void contactAndCategoryRulesThenTheSystemDefault() throws Exception {
        String contactNumber = digits(10);
        JSentinelaAcao contactRule = ruleAction(null, phone(contact(null), contactNumber, null), null, EActionDefault.REDIRECIONAR_INTERNO);
        acaoService.save(contactRule);
        JOutputCall out = call(contactNumber, 1, "2001", LocalDate.now());
        assertAnswer(contactRule, out);
        // An internal redirect sends INDISP_SELETIVA, with redirecionamento as the new number.
        assertEquals(TipoAutorizaSentinela.INDISP_SELETIVA, sent.getValor("cod"));
        assertEquals(contactRule.getRedirecionamento(), sent.getValor("novoNumero"));

        String categoryNumber = digits(10);
        JSentinelaCategoria categoria = category();
        // The number belongs to a contact in the category and has no rule of its own, so the
        // category rule answers.
        phone(contact(categoria), categoryNumber, null);
        JSentinelaAcao categoryRule = ruleAction(null, null, categoria, EActionDefault.REDIRECIONAR_INTERNO);
        acaoService.save(categoryRule);
        assertAnswer(categoryRule, call(categoryNumber, 1, "2001", LocalDate.now()));

        List<JSentinelaAcao> defaults = acaoService.systemDefaultAction();
        // With no system default stored, an unmatched 11-digit number is released with code LIVRE.
        if (defaults.isEmpty()) {
            assertEquals(EActionDefault.LIBERAR, call(digits(11), 1, "2001", LocalDate.now()).getActionType());
            assertEquals(TipoAutorizaSentinela.LIVRE, sent.getValor("cod"));
        }
        // An action with no rule: when no default existed it becomes the system default, otherwise
        // the first existing default still answers. It is deleted in finally.
        JSentinelaAcao mine = new JSentinelaAcao();
        mine.setAction(EActionDefault.REDIRECIONAR_INTERNO);
        mine.setRedirecionamento(digits(4));
        mine.setListaPersonalidade(new ArrayList<>());
        acaoService.save(mine);
        try {
            assertAnswer(defaults.isEmpty() ? mine : defaults.get(0), call(digits(11), 1, "2001", LocalDate.now()));
        } finally {
            acaoService.delete(mine.getId());
        }
    }

    @Test
    public void periodsValidNowOrNotAndTheirPersonalities() throws Exception {
        String numberA = digits(10);
        JSentinelaAcao rule = ruleAction(null, phone(contact(null), numberA, null), null, EActionDefault.REDIRECIONAR_INTERNO);
        acaoService.save(rule);
        LocalDate today = LocalDate.now();
        // DayOfWeek values run from 1 to 7, so % 7 maps Sunday to index 0 and every other day to
        // its own value. The test needs this EWeekDay to differ from today, so the BLOQUEAR period
        // doesn't apply and the rule answers.
        EWeekDay otherDay = EWeekDay.values()[today.getDayOfWeek().getValue() % 7];
        period(rule, EActionDefault.BLOQUEAR, "00:00", "23:59", otherDay);
        assertAnswer(rule, call(numberA, 1, "2001", today));

        String personality = digits(4);
        // A null day makes the period cover every weekday; it answers only calls to its
        // personality.
        JSentinelaAcao periodAction = period(rule, EActionDefault.REDIRECIONAR_INTERNO, "00:00", "23:59", null, personality);
        // Called after the save, so the call time falls strictly inside 00:00 to 23:59.
        waitForAMinuteInsideTheDay();
        assertAnswer(periodAction, call(numberA, 1, personality, today));
        assertAnswer(rule, call(numberA, 1, digits(5), today));
    }

    @Test
    public void holidayCountsAsSundayAndCategoryPeriodsAnswer() throws Exception {
        String numberA = digits(10);
        JSentinelaCategoria categoria = category();
        phone(contact(categoria), numberA, null);
        JSentinelaAcao rule = ruleAction(null, null, categoria, EActionDefault.REDIRECIONAR_INTERNO);
        acaoService.save(rule);
        // A date from 2090 to 2098, with day 1 to 28 so that it exists in every month.
        LocalDate holiday = LocalDate.of(2090 + RANDOM.nextInt(9), 1 + RANDOM.nextInt(12), 1 + RANDOM.nextInt(28));
        // Steps forward off Sunday and Monday; if the date were a Sunday, the date a week later
        // would also be a Sunday and match the Sunday period on its own.
        while (holiday.getDayOfWeek() == DayOfWeek.SUNDAY || holiday.getDayOfWeek() == DayOfWeek.MONDAY) {
            holiday = holiday.plusDays(1);
        }
        JSentinelaFeriado feriado = new JSentinelaFeriado();
        feriado.setDescricao("Feriado " + numberA);
        feriado.setDataFeriado(holiday);
        feriadoService.save(feriado);
        String personality = digits(4);
        // A period for Sundays only, limited to one personality.
        JSentinelaAcao sunday = period(rule, EActionDefault.REDIRECIONAR_INTERNO, "00:00", "23:59", EWeekDay.SUNDAY, personality);
        waitForAMinuteInsideTheDay();

        // The holiday is taken as a Sunday, so the Sunday period answers. A week later is an
        // ordinary weekday, and there the rule answers, as it also does on the holiday for another
        // B.
        assertAnswer(sunday, call(numberA, 1, personality, holiday));
        assertAnswer(rule, call(numberA, 1, personality, holiday.plusDays(7)));
        assertAnswer(rule, call(numberA, 1, digits(5), holiday));
    }

    // ---- the program's answer ----

    private JOutputCall call(String numberA, Integer category, String numberB, LocalDate date) throws Exception {
        // The input carries a random juntor below 200 and the given date with the current time.
        JInputCall input = new JInputCall(null, RANDOM.nextInt(200), category, numberB, numberA, date, LocalTime.now());
        CompletableFuture<JOutputCall> answer = new CompletableFuture<>();
        // Matches by identity, so answers to other inputs are ignored; the last message is read
        // inside the listener, before another call can replace it.
        IOutputCallListener listener = out -> {
            if (out.getInputCall() == input) {
                sent = standIn().getUltimaMensagem();
                answer.complete(out);
            }
        };
        // Registered before the input is queued, so the answer cannot be missed.
        controlService.addOutputCallListener(listener);
        try {
            process.addInputCall(input);
            // Waits up to 10 seconds, and a TimeoutException fails the test; the listener is
            // always removed, so listeners don't pile up across calls.
            return answer.get(10, TimeUnit.SECONDS);
        } finally {
            controlService.removeOutputCallListener(listener);
        }
    }

    private JOutputAccountCode accountCode(String code) throws Exception {
        // Only the code varies between inputs; the other fields are fixed.
        JInputAccountCode input = new JInputAccountCode(1, RANDOM.nextInt(200), "3001", "Ramal", "55", 0,
                LocalDateTime.now(), code, LocalDateTime.now());
        CompletableFuture<JOutputAccountCode> answer = new CompletableFuture<>();
        IOutputAccountCodeListener listener = out -> {
            if (out.getInputAccountCode() == input) {
                sent = standIn().getUltimaMensagem();
                answer.complete(out);
            }
        };
        // This listener goes on JControl, not on JControlService as it does for calls.
        control.addOutputAccountCodeListener(listener);
        try {
            processAccountCode.addInputAccountCode(input);
            return answer.get(10, TimeUnit.SECONDS);
        } finally {
            control.removeOutputAccountCodeListener(listener);
        }
    }

    private MvcCti standIn() {
        // Reads the private mvccti field of the JIsionController instance by reflection.
        return (MvcCti) ReflectionTestUtils.getField(JIsionController.getInstance(), "mvccti");
    }

    /**
     * Compares only the action type and the redirect number; personalities and ids are not
     * checked.
     */
    private void assertAnswer(JSentinelaAcao expected, JOutputCall out) {
        assertEquals(expected.getAction(), out.getActionType());
        assertEquals(expected.getRedirecionamento(), out.getRedirect());
    }

    /**
     * When no default is stored, the expected answer is LIBERAR with no redirect.
     */
    private JSentinelaAcao systemDefault() {
        List<JSentinelaAcao> defaults = acaoService.systemDefaultAction();
        if (defaults.isEmpty()) {
            JSentinelaAcao liberar = new JSentinelaAcao();
            liberar.setAction(EActionDefault.LIBERAR);
            return liberar;
        }
        return defaults.get(0);
    }

    /** The period check reads the clock and excludes both bounds of 00:00-23:59. */
    private void waitForAMinuteInsideTheDay() throws InterruptedException {
        // Sleeps in one-second steps until the time is after 00:01 and not after 23:58; for
        // example, at 23:59:30 it waits past midnight until 00:01 has passed.
        while (!LocalTime.now().isAfter(LocalTime.of(0, 1)) || LocalTime.now().isAfter(LocalTime.of(23, 58))) {
            Thread.sleep(1000);
        }
    }

    // ---- rules kept as the screens keep them ----

    private JSentinelaMascara mask(String text, Integer... categories) {
        JSentinelaMascara mascara = new JSentinelaMascara();
        mascara.setMascara(text);
        // Each category is added through setCategoria, which the category 5 case in the mask test
        // relies on.
        for (Integer categoria : categories) {
            mascara.setCategoria(categoria);
        }
        mascaraService.save(mascara);
        return mascara;
    }

    private JSentinelaCategoria category() {
        JSentinelaCategoria categoria = new JSentinelaCategoria();
        categoria.setDescription("Categoria " + digits(6));
        categoriaService.save(categoria);
        return categoria;
    }

    private JSentinelaContato contact(JSentinelaCategoria categoria) {
        JSentinelaContato contato = new JSentinelaContato();
        contato.setExhibition("CONTATO " + digits(6));
        // A contact of type 1 for user 0, with an optional category.
        contato.setType(1);
        contato.setUserId(0L);
        contato.setCategoria(categoria);
        contatoService.save(contato);
        return contato;
    }

    /** A phone as JRegisterController.createPhone keeps it: reversed number and dial code. */
    private JSentinelaContatoFone phone(JSentinelaContato contato, String numero, String apelido) {
        JSentinelaContatoFone fone = new JSentinelaContatoFone();
        fone.setContato(contato);
        fone.setFoneNumero(numero);
        fone.setFoneItap(apelido);
        fone.setFoneItapCat(ECategoriaItap.LIVRE);
        // For example, 12345 is stored reversed as 54321 and unchanged as foneTelefone.
        fone.setFoneInvertido(new StringBuilder(numero).reverse().toString());
        // The dial code is whatever gerarCodigo produces for the nickname.
        fone.setFoneItapShow(transformApelidoInNumber.gerarCodigo(apelido));
        fone.setFoneTelefone(numero);
        foneService.save(fone);
        return fone;
    }

    /** The action of a new mask, contact or category rule, as the filter form binds it. */
    private JSentinelaAcao ruleAction(JSentinelaMascara mascara, JSentinelaContatoFone fone, JSentinelaCategoria categoria,
            EActionDefault tipo, String... personalidades) {
        JSentinelaAcao acao = new JSentinelaAcao();
        acao.setAction(tipo);
        // Only redirect actions get a six-digit redirecionamento.
        acao.setRedirecionamento(tipo == EActionDefault.REDIRECIONAR_INTERNO || tipo == EActionDefault.REDIRECIONAR_EXTERNO ? digits(6) : null);
        // A category rule goes on regraCategoria; otherwise the rule holds whichever of the mask
        // or the phone is given.
        if (categoria != null) {
            acao.setRegraCategoria(new JSentinelaRegraCategoria(null, null, categoria, null, null));
        } else {
            acao.setRegra(new JSentinelaRegra(null, mascara, fone, null, null));
        }
        personalities(acao, personalidades);
        return acao;
    }

    private void personalities(JSentinelaAcao acao, String... personalidades) {
        List<JSentinelaPersonalidade> list = new ArrayList<>();
        for (String p : personalidades) {
            list.add(new JSentinelaPersonalidade(null, acao, p));
        }
        // No personalities are stored as null rather than as an empty list.
        acao.setListaPersonalidade(list.isEmpty() ? null : list);
    }

    /** A period of a saved rule, built as JFilterController.createFilterContactPeriody does. */
    private JSentinelaAcao period(JSentinelaAcao rule, EActionDefault tipo, String horaInicial, String horaFinal,
            EWeekDay day, String... personalidades) {
        JSentinelaAcao acao = new JSentinelaAcao();
        acao.setAction(tipo);
        // Unlike ruleAction, only REDIRECIONAR_INTERNO gets a redirect number here.
        acao.setRedirecionamento(tipo == EActionDefault.REDIRECIONAR_INTERNO ? digits(6) : null);
        personalities(acao, personalidades);
        JSentinelaPeriodo periodo = new JSentinelaPeriodo();
        // A null day means all EWeekDay values; each day's code is set on the one period.
        for (EWeekDay d : day == null ? EWeekDay.values() : new EWeekDay[] {day}) {
            periodo.setDiaSemana(d.getCodigo());
        }
        periodo.setHoraInicial(JDateFormat.convertStringToTime(horaInicial));
        periodo.setHoraFinal(JDateFormat.convertStringToTime(horaFinal));
        List<JSentinelaPeriodo> periodoList = new ArrayList<>();
        periodoList.add(periodo);
        // The period points at a rule object carrying the saved rule's id, its own period list and
        // this action, so the rule must already have been saved.
        if (rule.getRegraCategoria() != null) {
            periodo.setRegraCategoria(new JSentinelaRegraCategoria(rule.getRegraCategoria().getId(), null, null, periodoList, acao));
        } else {
            periodo.setRegra(new JSentinelaRegra(rule.getRegra().getId(), null, null, periodoList, acao));
        }
        // The action links back to its period before the save that stores them together.
        acao.setPeriodo(periodo);
        acaoService.save(acao);
        return acao;
    }

    private static String digits(int length) {
        // The first digit is 1 to 9, so numbers never start with 0; a length of 1 or less gives a
        // single digit.
        StringBuilder sb = new StringBuilder().append(1 + RANDOM.nextInt(9));
        while (sb.length() < length) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
