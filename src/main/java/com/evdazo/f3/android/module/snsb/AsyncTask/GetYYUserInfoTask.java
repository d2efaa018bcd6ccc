/*
 * Task that posts a JSON body to the SNSB server's GetUserByUID endpoint to fetch a user's
 * details, and returns whatever Response.execute returns.
 */
package com.evdazo.f3.android.module.snsb.AsyncTask;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.Response;
import com.evdazo.f3.android.util.async_http.BaseTask;

import org.json.JSONObject;

public class GetYYUserInfoTask extends BaseTask {
    @Override
    public Object doWork(Object... params) throws Exception {
        Response res = new Response();
        JSONObject par = new JSONObject();
        par.put("ECID", "YOUR_ECID");
        // The UID is read from the second argument, so callers must pass at least two parameters.
        par.put("UID", params[1].toString());
        return  res.execute(Constants.SNSB_SERVER_DOMAIN + "GetUserByUID", par);
    }



}
