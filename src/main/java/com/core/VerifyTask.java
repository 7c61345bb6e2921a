/*
 * Runs a two-integer verification request off the UI thread and reports it to the provider's
 * listener. onPreExecute signals verificationBegin, the background step forwards both integers to
 * the provider's static request, and onPostExecute reports verificationFail or hands the response
 * on.
 */
package com.core;

import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * 验证异步任务
 */
public final class VerifyTask extends AsyncTask {
    /**
     * 注册逻辑提供类
     */
    private RegisterLogicProvider provider;

    /**
     * 构造方法
     */
    public VerifyTask(RegisterLogicProvider provider) {
        this.provider = provider;
    }

    /**
     * 请求验证，需要两个整数参数
     */
    private String requestVerification(Integer... params) {
        // Only exactly two arguments are sent: execute(4, 9) requests with 4 and 9, while any
        // other count skips the request and returns null, reported as failure.
        if (params.length == 2) {
            try {
                return RegisterLogicProvider.requestVerification(provider, params[0].intValue(), params[1].intValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.requestVerification((Integer[]) params);
    }

    @Override
    protected final void onPostExecute(Object res) {
        String result = (String) res;
        if (TextUtils.isEmpty(result)) {
            if (provider.getOnRegisterResultListener() != null) {
                provider.getOnRegisterResultListener().verificationFail("Registration failed");
            }
        } else {
            // The true flag marks this response as a verification result.
            RegisterLogicProvider.handleResult(provider, result, true);
        }
    }

    @Override
    protected final void onPreExecute() {
        if (provider.getOnRegisterResultListener() != null) {
            provider.getOnRegisterResultListener().verificationBegin();
        }
    }
}
