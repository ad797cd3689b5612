/*
 * Formula function that returns one quote field for a Shanghai or Shenzhen stock, chosen by name.
 * getStock rejects any city, field name or stock code that FunConstants does not accept, and
 * otherwise builds a quote URL. getStockData fetches the comma-separated quote and picks a field
 * by position.
 */
package com.fr.plugin.market.update;

import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.log.FineLoggerFactory;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.script.AbstractFunction;
import com.fr.stable.ArrayUtils;
import com.fr.stable.Primitive;
import com.fr.stable.fun.Authorize;

import java.io.IOException;

import org.jsoup.Jsoup;

/**
 * @Description: 沪深股票
 */
@EnableMetrics
@Authorize(callSignKey = "com.fr.plugin.market.update")
public class FRStockMarket extends AbstractFunction {
    @Focus(id = "com.fr.plugin.market.update", text = "Plugin-Test_Function_FRStockMarket", source = Original.PLUGIN)
    @Override
    public Object run(Object[] objects) {
        if(!FunConstants.author()){ return "Plugin.Function.Market_upate_AUTHOR_ERROR"; }

        String checkRes = FunConstants.CheckArgs(objects,3);
        if(!checkRes.equals("Plugin.Function.ImagProcess_CHECK_PASS")) return Primitive.ERROR_VALUE + checkRes;
        String res;

        String value1 = objects[0].toString();
        String value2 = objects[1].toString();
        String value3 = objects[2].toString();

        // Only the field name is logged; the city and the stock code are not.
        FineLoggerFactory.getLogger().info("stockArgs:{}",value3);
        try {
            res = getStock(value1,value2,value3);
        } catch (
                IOException e) {
            FineLoggerFactory.getLogger().info("getStock");
            return Primitive.ERROR_VALUE;
        }
        if (res == "args_error") {
            return Primitive.ERROR_VALUE;
        }
        return res;
    }

    private final String getStock(String city, String stockNumber, String args) throws IOException {
        if(!ArrayUtils.contains(FunConstants.StockCity, city) || !ArrayUtils.contains(FunConstants.StockArgs, args)){
            return "args_error";
        }
        if(!FunConstants.CheckStockCode(stockNumber)){
            return "args_error";
        }
        String url;

        // Any city other than 上海 that passed the StockCity check gets the sz market prefix.
        String marketFlag = city.equals("上海") ?  "sh" : "sz";
        // For example, 深圳 and 002307 give the list=sz002307 query.
        url = "http://hq.sinajs.cn/list=" + marketFlag +stockNumber;
        return getStockData(url, args);
    }

    // 响应形如 var ...="字段1,字段2,...";，取引号内按逗号分隔的对应字段
    private String getStockData(String url,String args) throws IOException {
        String htmlContent = Jsoup.connect(url).ignoreContentType(true).get().text();
        // If the response contains no double quote, the split has no element 1 and the resulting
        // ArrayIndexOutOfBoundsException is not caught by run.
        htmlContent = htmlContent.split("\"")[1];
        // The index of args in FunConstants.StockArgs selects the field, so StockArgs must be in
        // the same order as the fields in the response.
        return htmlContent.split(",")[ArrayUtils.indexOf(FunConstants.StockArgs,args)];
    }

}
