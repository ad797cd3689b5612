/*
 * Registers the plugin's five market-data formula functions with the host and places them in one
 * function group. getFunctionDefs builds a new array on every call. Each entry ties a formula name
 * and its Chinese help text to one of the AbstractFunction subclasses in this package, whose run
 * method fetches the data when the formula is evaluated. getGroupName supplies the category label
 * for those entries.
 */
package com.fr.plugin.market.update;

import com.fr.intelli.record.Focus;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.stable.fun.impl.AbstractFunctionDefContainer;
import com.fr.stable.script.FunctionDef;

@EnableMetrics
public class FRFinanceFunction extends AbstractFunctionDefContainer {
    @Focus(id = "com.fr.plugin.market.update", text = "金融行情数据")
    @Override
    public FunctionDef[] getFunctionDefs() {
        // Class names come from class literals via getName, so moving or renaming an
        // implementation class keeps its entry pointing at it. The formula names, however, are
        // plain strings, so any formula that uses them breaks if they change. The help text
        // documents two arguments for every function except FRStockMarket, which takes three; this
        // matches the count each run method passes to FunConstants.CheckArgs.
        return new FunctionDef[]{
                new FunctionDef(
                        "FRExchangeRate",
                        "功能：\n" +
                                "获取外汇市数据。\n" +
                                "参数1：\n" +
                                "外汇货币代码，如USD、CNY。\n"+
                                "参数2：\n" +
                                "外汇货币代码，如USD、CNY等。\n"+
                                "示例：\n"+
                                "FRExchangeRate(\"USD\",\"CNY\")，表示获取当前1美竞换多少人民币。",
                        FRExchangeRate.class.getName()),
                new FunctionDef(
                        "FRStockMarket",
                        "功能：\n" +
                                "获取股票市场数据。\n" +
                                "参数1：\n" +
                                "上海或深圳。\n"+
                                "参数2：\n" +
                                "股票代码，\n"+
                                "参数3：股票具体参数，如:\"今日开盘价\",\"昨日收盘价\",\"当前价格\",\"今日最高价\",\"今日最低价\",\"竞买价\",\"竞卖价\",\"成交股票数\",\"成交金额\",\"买一手数\",\"买一报价\",\"买二手数\",\"买二报价\",\"买三手数\",\"买三报价\",\"买四手数\",\"买四报价\",\"买五手数\",\"买五报价\",\"卖一手数\",\"卖一报价\",\"卖二手数\",\"卖二报价\",\"卖三手数\",\"卖三报价\",\"卖四手数\",\"卖四报价\",\"卖五手数\",\"卖五报价\","+"\n"+
                                "示例：FRStockMarket(\"深圳\",\"002307\",\"今日开盘价\")。",
                        FRStockMarket.class.getName()
                ),
                new FunctionDef(
                        "FRGoldSilver",
                        "功能：\n" +
                                "获取国际金银行情,国际金价,国际金银行情,国际金价。\n" +
                                "参数1：\n" +
                                "\"伦敦金\",\"伦敦银\",\"COMEX黄金\",\"COMEX白银\",\"黄金T+D\",\"白银T+D\"。\n"+
                                "参数2：\n" +
                                "\"最新价\",\"涨跌\",\"涨跌幅\",\"最高价\",\"最低价\",\"今开价\",\"昨收价\"。\n"+
                                "示例：\n"+
                                "FRGoldSilver(\"白银T+D\",\"最新价\")。",
                        FRGoldSilver.class.getName()
                ),
                new FunctionDef(
                        "FRForwardMarket",
                        "功能：\n" +
                                "期货市场数据，包括：WTI原油,伦敦布伦特原油,黄金, 白银,天然气,铜,美国大豆。\n" +
                                "参数1：\n" +
                                " \"WTI原油\",\"伦敦布伦特原油\",\"黄金\",\"白银\",\"天然气\",\"铜\",\"美国大豆\"。\n"+
                                "参数2：\n" +
                                "\"最新\",\"昨收\",\"开盘\",\" 最低\",\"最高\"。\n"+
                                "示例："+
                                "FRForwardMarket(\"伦敦布伦特原油\",\"最高\")。",
                        FRForwardMarket.class.getName()
                ),
                new FunctionDef(
                        "FRMarketIndex",
                        "功能：\n" +
                                "获取7×24小时权威及时股票指数行情：大盘指数、港股指数、美股指数、期货指数、全球股脂，今日股市指数尽在掌握。\n" +
                                "参数1：\n" +
                                " \"上证指数\",\"富时中国A50指数\",\"恒生指数\",\"日经225\",\"道琼斯30(F)\",\"美国标普500(F)\",\"美元指数期货\"。\n"+
                                "参数2：\n" +
                                "\"最新\",\"昨收\",\"开盘\",\" 最低\",\"最高\"。\n"+
                                "示例："+
                                "FRMarketIndex(\"道琼斯30(F)\",\"最新\")。",
                        FRMarketIndex.class.getName()
                )
        };
    }

    /**
     * Returns the same text as the Focus label on getFunctionDefs, but as a separate literal, so
     * changing one does not change the other.
     */
    @Override
    public String getGroupName() {
        return "金融行情数据";
    }



}
