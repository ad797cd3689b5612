/*
 * Runs each formula class once to check that it answers the licence error key, then calls the
 * lookup behind it and compares the result with answers served by the local QuoteServer. The
 * lookup is either a private method reached through callPrivate or a FunConstants static.
 * startQuoteServer must run before any test, because every quote lookup goes through the proxy and
 * trust store it sets up for the whole JVM.
 */
package com.fr.plugin.market.update;

import com.fr.script.AbstractFunction;
import com.fr.stable.script.FunctionDef;
import org.junit.BeforeClass;
import org.junit.Test;
import stub.QuoteServer;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The licence stand-in refuses, so each formula's run answers the licence key; the work behind that
 * check is then called directly and answers from the quote-service stand-in's data.
 */
public class MarketFunctionTest {
    /**
     * Each formula's run answers this key in every test, because the licence check always fails
     * here.
     */
    private static final String AUTHOR_ERROR = "Plugin.Function.Market_upate_AUTHOR_ERROR";

    @BeforeClass
    public static void startQuoteServer() throws Exception {
        // Port 0 lets the server take any free port; the port it reports is what the proxy
        // properties must carry.
        String port = String.valueOf(QuoteServer.start(0));
        for (String scheme : new String[]{"http", "https"}) {
            // These JVM-wide properties send both plain and TLS requests made through java.net URL
            // connections to the local server instead of the real hosts.
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        // These are relative paths, so the tests must run with the project root as the working
        // folder; QuoteServer reads stubs/quotes.properties the same way. The trust store lets the
        // client accept the server's certificate for the real host names.
        System.setProperty("javax.net.ssl.trustStore", "stubs/quotes.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", QuoteServer.PASSWORD);
    }

    /**
     * Finds a method declared on the target's own class whose parameters are all String and match
     * args in count. Inherited methods are not seen, and any exception the method throws arrives
     * wrapped in InvocationTargetException.
     */
    private static Object callPrivate(Object target, String method, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = target.getClass().getDeclaredMethod(method, types);
        m.setAccessible(true);
        return m.invoke(target, (Object[]) args);
    }

    @Test
    public void exchangeRate() throws Exception {
        FRExchangeRate function = new FRExchangeRate();
        assertEquals(AUTHOR_ERROR, function.run(new Object[]{"USD", "CNY"}));
        // assertEquals on Objects compares a boxed Float with the result, so getRate must answer a
        // float; an equal double would fail.
        assertEquals(7.1f, callPrivate(function, "getRate", "USD", "CNY"));
        // A currency missing from the served rates answers 0 rather than throwing.
        assertEquals(0f, callPrivate(function, "getRate", "USD", "XYZ"));
    }

    @Test
    public void stockMarket() throws Exception {
        FRStockMarket function = new FRStockMarket();
        assertEquals(AUTHOR_ERROR, function.run(new Object[]{"深圳", "002307", "今日开盘价"}));
        assertEquals("4.10", callPrivate(function, "getStock", "深圳", "002307", "今日开盘价"));
        assertEquals("10.32", callPrivate(function, "getStock", "上海", "600000", "当前价格"));
        // An unknown city, a five-digit code and an unknown field each answer args_error.
        assertEquals("args_error", callPrivate(function, "getStock", "北京", "600000", "当前价格"));
        assertEquals("args_error", callPrivate(function, "getStock", "上海", "60000", "当前价格"));
        assertEquals("args_error", callPrivate(function, "getStock", "上海", "600000", "市盈率"));
    }

    @Test
    public void goldSilver() throws Exception {
        assertEquals(AUTHOR_ERROR, new FRGoldSilver().run(new Object[]{"伦敦金", "最新价"}));
        assertEquals("2661.80", FunConstants.GetGoldData("伦敦金", "最高价"));
        // 涨跌幅 is computed from columns 0 and 7 of the served 伦敦金 quote, not read from a column.
        assertEquals("0.77%", FunConstants.GetGoldData("伦敦金", "涨跌幅"));
        assertEquals("args_error", FunConstants.GetGoldData("伦敦铜", "最新价"));
    }

    @Test
    public void forwardMarket() throws Exception {
        assertEquals(AUTHOR_ERROR, new FRForwardMarket().run(new Object[]{"伦敦布伦特原油", "最高"}));
        assertEquals("75.55", FunConstants.GetForwardData("伦敦布伦特原油", "最高"));
        assertEquals("args_error", FunConstants.GetForwardData("伦敦布伦特原油", "成交量"));
    }

    @Test
    public void marketIndex() throws Exception {
        assertEquals(AUTHOR_ERROR, new FRMarketIndex().run(new Object[]{"道琼斯30(F)", "最新"}));
        assertEquals("3368.45", FunConstants.GetIndexData("上证指数", "最新"));
        // Index values come back as the raw column text, unrounded, so "44050.0" keeps its single
        // decimal.
        assertEquals("44050.0", FunConstants.GetIndexData("道琼斯30(F)", "昨收"));
        assertEquals("args_error", FunConstants.GetIndexData("纳斯达克", "最新"));
    }

    @Test
    public void financeFunctionRegistersFiveFormulas() throws Exception {
        FRFinanceFunction group = new FRFinanceFunction();
        assertEquals("金融行情数据", group.getGroupName());
        // Each of the five class names must load and have a no-argument constructor, and its
        // instance must extend AbstractFunction.
        assertEquals(5, group.getFunctionDefs().length);
        for (FunctionDef def : group.getFunctionDefs()) {
            assertTrue(Class.forName(def.getClassName()).getDeclaredConstructor().newInstance() instanceof AbstractFunction);
        }
    }

    @Test
    public void argumentChecks() {
        assertEquals("Plugin.Function.ImagProcess_CHECK_PASS", FunConstants.CheckArgs(new Object[]{"a", "b"}, 2));
        // Only the pass key is checked by value, so any other answer counts as a failure.
        assertNotEquals("Plugin.Function.ImagProcess_CHECK_PASS", FunConstants.CheckArgs(new Object[]{"a"}, 2));
        // A short digit string and a six-letter string both fail the six-digit pattern.
        assertFalse(FunConstants.CheckStockCode("12345"));
        assertFalse(FunConstants.CheckStockCode("abcdef"));
    }
}
