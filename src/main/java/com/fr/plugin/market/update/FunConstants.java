/*
 * Looks up market quotes for formulas. Name tables map a display name to a quote code, and field
 * tables map a field name to a column of the quote. GetQuote fetches one code and splits its
 * quoted payload on commas. GetGoldData, GetForwardData and GetIndexData each resolve both lookups
 * first and answer "args_error" without any request when either name is absent. Gold's 涨跌 and 涨跌幅
 * have no column; they are derived from the latest-price and previous-close columns.
 */
package com.fr.plugin.market.update;

import com.fr.plugin.context.PluginContexts;
import com.fr.stable.ArrayUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.jsoup.Jsoup;

/**
 * @Description: 公式共用的常量与方法
 */
public class FunConstants {

    // 外汇货币代码
    public static String[] CurrencyCodeList = {"USD", "CNY", "EUR", "JPY", "GBP", "HKD", "MOP", "TWD", "KRW", "SGD",
            "AUD", "NZD", "CAD", "CHF", "SEK", "NOK", "DKK", "RUB", "INR", "THB", "MYR", "IDR", "PHP", "VND", "BRL",
            "MXN", "ZAR", "AED", "SAR", "TRY"};

    public static String[] StockCity = {"上海", "深圳"};

    // 股票行情返回的各列，位置即列号
    public static String[] StockArgs = {"股票名字", "今日开盘价", "昨日收盘价", "当前价格", "今日最高价", "今日最低价", "竞买价", "竞卖价",
            "成交股票数", "成交金额", "买一手数", "买一报价", "买二手数", "买二报价", "买三手数", "买三报价", "买四手数", "买四报价", "买五手数",
            "买五报价", "卖一手数", "卖一报价", "卖二手数", "卖二报价", "卖三手数", "卖三报价", "卖四手数", "卖四报价", "卖五手数", "卖五报价"};

    /**
     * Paired by position with GoldCode: the name at index i is fetched with the code at index i,
     * so both arrays must keep the same length and order.
     */
    private static String[] GoldName = {"伦敦金", "伦敦银", "COMEX黄金", "COMEX白银", "黄金T+D", "白银T+D"};
    private static String[] GoldCode = {"hf_XAU", "hf_XAG", "hf_GC", "hf_SI", "gds_AUTD", "gds_AGTD"};
    // 涨跌与涨跌幅由最新价与昨收价算出，其余字段在GoldColumn中给出列号
    private static String[] GoldArgs = {"最新价", "最高价", "最低价", "昨收价", "今开价", "涨跌", "涨跌幅"};
    /**
     * Indexed by position in GoldArgs: 最高价 is position 1 and reads quote column 4, and 昨收价 is
     * position 3 and reads column 7.
     */
    private static int[] GoldColumn = {0, 4, 5, 7, 8};

    /**
     * Paired by position with ForwardCode; every code here starts with hf_, so GetMarketData reads
     * all of them with FutureColumn.
     */
    private static String[] ForwardName = {"WTI原油", "伦敦布伦特原油", "黄金", "白银", "天然气", "铜", "美国大豆"};
    private static String[] ForwardCode = {"hf_CL", "hf_OIL", "hf_GC", "hf_SI", "hf_NG", "hf_HG", "hf_S"};

    /**
     * Paired by position with IndexCode; sh000001 is the only code here without hf_, so 上证指数 alone
     * is read with StockColumn.
     */
    private static String[] IndexName = {"上证指数", "富时中国A50指数", "恒生指数", "日经225", "道琼斯30(F)", "美国标普500(F)", "美元指数期货"};
    private static String[] IndexCode = {"sh000001", "hf_CHA50CFD", "hf_HSI", "hf_NK", "hf_YM", "hf_ES", "hf_DX"};

    // 期货与指数共用的字段，及其在hf_行情与股票行情（如sh000001）中的列号
    private static String[] MarketArgs = {"最新", "昨收", "开盘", "最低", "最高"};
    /**
     * For 最新 (MarketArgs position 0), an hf_ quote reads column 0, while sh000001 reads column 3,
     * which StockArgs names 当前价格.
     */
    private static int[] FutureColumn = {0, 7, 8, 5, 4};
    private static int[] StockColumn = {3, 2, 1, 5, 4};

    /**
     * 插件授权校验
     */
    public static boolean author() {
        return PluginContexts.currentContext().isAvailable();
    }

    /**
     * 参数个数校验
     */
    public static String CheckArgs(Object[] args, int count) {
        // Answers a message key rather than a boolean. Only an exact count passes, so extra
        // arguments fail just like missing ones, and a null args throws NullPointerException.
        return args.length == count ? "Plugin.Function.ImagProcess_CHECK_PASS" : "Plugin.Function.ImagProcess_ARGS_NUM_ERROR";
    }

    /**
     * 股票代码须为六位数字
     */
    public static boolean CheckStockCode(String code) {
        // matches needs the whole string to fit, so "12345", "1234567" and "abcdef" all fail; a
        // null code throws NullPointerException.
        return code.matches("[0-9]{6}");
    }

    public static String GetGoldData(String name, String field) throws IOException {
        int index = ArrayUtils.indexOf(GoldName, name);
        int arg = ArrayUtils.indexOf(GoldArgs, field);
        // A negative index means the name or field is not in its table; either one stops here,
        // before any request is made.
        if (index < 0 || arg < 0) {
            return "args_error";
        }
        String[] data = GetQuote(GoldCode[index]);
        // GoldArgs positions 0 to 4 have a column. 涨跌 and 涨跌幅 sit at 5 and 6, past GoldColumn's
        // end, and fall through to the calculation below.
        if (arg < GoldColumn.length) {
            return data[GoldColumn[arg]];
        }
        // Column 7 is 昨收价 and column 0 is 最新价. For example, latest 2650.00 and close 2630.00 give
        // a change of 20.00. A non-numeric column makes BigDecimal throw NumberFormatException.
        BigDecimal close = new BigDecimal(data[7]);
        BigDecimal change = new BigDecimal(data[0]).subtract(close);
        if (field.equals("涨跌")) {
            return change.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }
        // The change times 100 is divided by the close and rounded half-up to two places: 2000 /
        // 2630 gives "0.76%". A close of zero makes divide throw ArithmeticException.
        return change.multiply(BigDecimal.valueOf(100)).divide(close, 2, RoundingMode.HALF_UP).toPlainString() + "%";
    }

    public static String GetForwardData(String name, String field) throws IOException {
        return GetMarketData(ForwardName, ForwardCode, name, field);
    }

    public static String GetIndexData(String name, String field) throws IOException {
        return GetMarketData(IndexName, IndexCode, name, field);
    }

    // 期货与指数共用：按名字取代码，hf_行情与股票行情各按其列号取字段
    private static String GetMarketData(String[] names, String[] codes, String name, String field) throws IOException {
        int index = ArrayUtils.indexOf(names, name);
        int arg = ArrayUtils.indexOf(MarketArgs, field);
        if (index < 0 || arg < 0) {
            return "args_error";
        }
        String code = codes[index];
        // The hf_ prefix selects the column table, and the field's MarketArgs position picks the
        // column within it.
        return GetQuote(code)[(code.startsWith("hf_") ? FutureColumn : StockColumn)[arg]];
    }

    // 响应形如 var hq_str_CODE="字段1,字段2,...";，返回引号内按逗号分隔的各字段
    private static String[] GetQuote(String code) throws IOException {
        // jsoup parses the response as a document and text() flattens it, keeping the quoted
        // payload; get() throws an IOException subclass on a non-success status.
        String htmlContent = Jsoup.connect("http://hq.sinajs.cn/list=" + code).ignoreContentType(true).get().text();
        // Element 1 is the text between the first two double quotes. An empty payload gives a
        // one-element array holding "", so any column above 0 then throws
        // ArrayIndexOutOfBoundsException; a response with no quote at all throws it here.
        return htmlContent.split("\"")[1].split(",");
    }
}
