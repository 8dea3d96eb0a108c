/*
 * Unpacks a list response. A non-zero code becomes onError with the server's code and message.
 * With code 0, a non-empty list goes to onDataLoaded and an empty one to onEmpty, the two
 * callbacks that subclasses implement.
 */
package com.alleno.dtrmyy_public.network.subscriber;

import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

public abstract class ListResultSubscriber<T> extends BaseSubscriber<HttpResultNew<List<T>>> {

    @Override
    public void handleResult(HttpResultNew<List<T>> basicBean) {
        if (basicBean.getCode() != 0) {
            onError(new TxException(basicBean.getCode(), basicBean.getMessage()));
        } else {
            List<T> data = basicBean.getData();
            // A null data field fails this instanceof check, so it is reported as a format error
            // rather than as empty.
            if (data instanceof List) {
                if (data != null && data.size() > 0) {
                    onDataLoaded(data);
                } else {
                    onEmpty();
                }
            } else {
                onError(new TxException("数据格式错误"));
            }
        }
    }


    /**
     * 数据获取成功回调
     *
     * @param data 返回的数据
     */
    protected abstract void onDataLoaded(List<T> data);


    /**
     * 数据为空
     */
    protected abstract void onEmpty();

}
