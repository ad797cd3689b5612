/*
 * Formula function that returns how many units of a target currency one unit of a source currency
 * buys. run checks plugin authorization and the argument count through FunConstants. getRate then
 * accepts only codes listed in FunConstants.CurrencyCodeList, fetches the latest-rates JSON for
 * the source currency over HTTP with Jsoup, and reads the target's entry. Invalid codes and
 * network failures both come back as the formula error value.
 */
package com.fr.plugin.market.update;

import com.alibaba.fastjson.JSONObject;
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
import org.jsoup.nodes.Document;

/**
 * @Description:外汇
 */
@EnableMetrics
@Authorize(callSignKey = "com.fr.plugin.market.update")
public class FRExchangeRate extends AbstractFunction {

    @Focus(id = "com.fr.plugin.market.update", text = "Plugin-Test_Function_FRExchangeRate", source = Original.PLUGIN)
    @Override
    public Object run(Object[] objects) {
        if(!FunConstants.author()){ return "Plugin.Function.Market_upate_AUTHOR_ERROR"; }
        String checkRes = FunConstants.CheckArgs(objects,2);
        // Any result other than the pass key is appended to the error value, so the caller can see
        // why the arguments were rejected.
        if(!checkRes.equals("Plugin.Function.ImagProcess_CHECK_PASS")) return Primitive.ERROR_VALUE + checkRes;

        float res;
        String value1 = objects[0].toString();
        String value2 = objects[1].toString();


        FineLoggerFactory.getLogger().info("input:{}",value1+value2);
        try {
            res = getRate(value1,value2);
        } catch (
                IOException e) {
            return Primitive.ERROR_VALUE;
        }
        // getRate signals an unknown currency code by returning 0, so a zero rate becomes the
        // error value instead of a number.
        if (res == 0) {
            return Primitive.ERROR_VALUE;
        }

        return res;

    }


    /**
     * 获取汇率
     * @param from 源货币代码
     * @param to 目标货币代码
     * @return 汇率，参数不合法时为0
     */
    private final float getRate(String from,String to) throws IOException {
        if(ArrayUtils.contains(FunConstants.CurrencyCodeList,from) && ArrayUtils.contains(FunConstants.CurrencyCodeList,to)){
            String token = "YOUR_API_KEY";
            // The response is JSON rather than HTML, so ignoreContentType is needed for Jsoup to
            // accept it; the text of the parsed body element is then the raw JSON string.
            Document document = Jsoup.connect("https://v6.exchangerate-api.com/v6/"+ token +"/latest/" + from).ignoreContentType(true).get();
            String json = document.getElementsByTag("body").first().text();
            JSONObject jsonObject = JSONObject.parseObject(json);
            // conversion_rates maps each currency code to its rate against from, so for from USD
            // and to CNY the CNY entry is the value parsed below.
            String rates = jsonObject.get("conversion_rates").toString();
            JSONObject finalJson = JSONObject.parseObject(rates);
            String rate = finalJson.get(to).toString();
            return Float.parseFloat(rate);
        }
        FineLoggerFactory.getLogger().info(from + to);
        return 0;
    }



}
