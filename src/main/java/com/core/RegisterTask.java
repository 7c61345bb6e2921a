/*
 * Runs a registration request off the UI thread and reports the outcome to the provider's
 * listener. onPreExecute signals registerBegin, doInBackground calls the provider's static
 * request, and onPostExecute reports failure or passes the response to the provider's handler.
 */
package com.core;

import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * 注册异步任务
 */
public final class RegisterTask extends AsyncTask {
    /**
     * 注册逻辑提供类
     */
    private RegisterLogicProvider provider;

    /**
     * 构造方法
     */
    public RegisterTask(RegisterLogicProvider provider) {
        this.provider = provider;
    }

    /**
     * 请求注册
     */
    private String requestRegistration() {
        String result = null;
        try {
            // Any exception becomes a null result, so it surfaces as a failure callback instead of
            // escaping the background thread.
            result = RegisterLogicProvider.requestRegistration(provider);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.requestRegistration();
    }

    @Override
    protected final void onPostExecute(Object res) {
        String result = (String) res;
        // A null or empty string both count as failure.
        if (TextUtils.isEmpty(result)) {
            if (provider.getOnRegisterResultListener() != null) {
                provider.getOnRegisterResultListener().registerFail("Registration failed");
            }
        } else {
            // The false flag marks this as a registration result; VerifyTask passes true.
            RegisterLogicProvider.handleResult(provider, result, false);
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        if (provider.getOnRegisterResultListener() != null) {
            provider.getOnRegisterResultListener().registerBegin();
        }
    }
}
