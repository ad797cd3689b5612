/*
 * Formula function that returns one reading of a stock index, such as the latest or opening value,
 * as text. run checks authorization and the argument count, then hands the index name and the
 * field name to FunConstants.GetIndexData. It maps both a failed fetch and rejected names to the
 * error value.
 */
package com.fr.plugin.market.update;

import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.script.AbstractFunction;
import com.fr.stable.Primitive;
import com.fr.stable.fun.Authorize;

import java.io.IOException;

/**
 * @Description:获取7×24小时权威及时股票指数行情：大盘指数、港股指数、美股指数、期货指数、全球股脂，今日股市指数尽在掌握。
 */
@EnableMetrics
@Authorize(callSignKey = "com.fr.plugin.market.update")
public class FRMarketIndex extends AbstractFunction {
    @Focus(id = "com.fr.plugin.market.update", text = "Plugin-Test_Function_FRMarketIndex", source = Original.PLUGIN)
    public Object run(Object[] objects) {
        if(!FunConstants.author()){ return "Plugin.Function.Market_upate_AUTHOR_ERROR"; }

        String checkRes = FunConstants.CheckArgs(objects,2);
        if(!checkRes.equals("Plugin.Function.ImagProcess_CHECK_PASS")) return Primitive.ERROR_VALUE + checkRes;
        String data;
        String value1 = objects[0].toString();
        String value2 = objects[1].toString();

        try {
            data =  FunConstants.GetIndexData(value1,value2);
        } catch (
                IOException e) {
            return Primitive.ERROR_VALUE;
        }
        // args_error is returned by GetIndexData when the index or field name is not one it
        // recognises.
        if (data == "args_error") {
            return Primitive.ERROR_VALUE;
        }
        return data;
    }
}
