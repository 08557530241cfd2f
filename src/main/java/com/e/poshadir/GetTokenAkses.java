/*
 * Requests a login token. The username and a fixed key are each Base64-encoded and placed in a
 * JSON object under nip4 and key. That JSON text is Base64-encoded again and sent as the keynya
 * query parameter through an OkHttp client with certificate pins. The call is asynchronous: when
 * the reply's result.messages is Login Berhasil, the token found at result.token inside the
 * result.data string is stored in AppController.TOKENLOKAL for later Bearer requests. The method
 * toasts and returns RESULTA as it stands right after enqueuing, before this request's callback
 * has run.
 */
package com.e.poshadir;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenAkses {

    // untuk variable
    String USER_NAME="";
    String PASS_WORD="";

    //untuk link aplikasi
    String URL_SERVER="";
    /**
     * Written by the method body on a JSON error and later by the response callback, so it can
     * still hold a value from an earlier call.
     */
    String RESULTA ="";

    public  String GetResponTOKEN(String Username, Context context){

        this.USER_NAME=Username;
        this.PASS_WORD="YOUR_LOGIN_KEY";

        final AppController application = (AppController) context.getApplicationContext();

        // Base64.DEFAULT wraps lines and ends its output with a newline, so each encoded value
        // carries a trailing newline into the JSON.
        byte[] encodeValueusername = Base64.encode(USER_NAME.getBytes(), Base64.DEFAULT);
        final String muser=new String(encodeValueusername);
        byte[] encodeValuepass = Base64.encode(PASS_WORD.getBytes(), Base64.DEFAULT);
        final String mpass=new String(encodeValuepass);

        JSONObject obja = new JSONObject();
        try {
            obja.put("nip4",muser);
            obja.put("key",mpass);
        } catch (JSONException e) {
            e.printStackTrace();
            RESULTA="GAGAL";
        }

        String hasilnya=String.valueOf(obja);
        byte[] encodeValue = Base64.encode(hasilnya.getBytes(), Base64.DEFAULT);
        String mkey=new String(encodeValue);
        //url server aplikasi
        URL_SERVER=context.getString(R.string.link_aplikasi)+"logintoken?keynya="+Uri.encode(mkey);
        //pinner

        CertificatePinner certPinner=new CertificatePinner.Builder()
                .add("api2.example","sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("api2.example","sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("api2.example","sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("api.example","sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("api.example","sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("api.example","sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")
                .add("apidev.example","sha256/Dtv/lbVczakjBWaPtVdNSj9DPRx8oZSqkriSqeGskxA=")
                .add("apidev.example","sha256/RkhWTcfJAQN/YxOR12VkPo+PhmIoSfWd/JVkg44einY=")
                .add("apidev.example","sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4=")

                .build();

        OkHttpClient client = new OkHttpClient.Builder()

                .certificatePinner(certPinner)
                        .build();


        Request request = new Request.Builder()
                .url(URL_SERVER)
                .build();

        // enqueue returns at once and runs the request on an OkHttp worker thread; the code after
        // it does not wait.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure leaves both RESULTA and TOKENLOKAL unchanged.
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread. The cast requires the passed context to
                // be an Activity, otherwise it throws ClassCastException.
                final  String  myResponse= response.body().string();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(myResponse);
                            JSONObject dataArray  = obj.getJSONObject("result");

                            String messages= dataArray.getString("messages");
                            // data is read as a string and parsed again below, because the token
                            // sits in JSON text nested inside the outer JSON.
                            String dataapi= dataArray.getString("data");

                            // Any other message leaves TOKENLOKAL and RESULTA as they were.
                            if (messages.equalsIgnoreCase("Login Berhasil")){
                                JSONObject objdb = new JSONObject(dataapi);
                                JSONObject resultgs=objdb.getJSONObject("result");
                                String Token=resultgs.getString("token");
                                application.TOKENLOKAL=Token;

                                RESULTA =myResponse;
                            }
                        }  catch (JSONException e) {
                            e.printStackTrace();
                            RESULTA ="Gagal";
                        }


                    }
                });

            }

        });
        Toast.makeText(context,RESULTA,Toast.LENGTH_SHORT).show();
        return    RESULTA;

    }

}
