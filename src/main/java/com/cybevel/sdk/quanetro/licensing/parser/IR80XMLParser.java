/*
 * Fetches a resource over HTTPS as soon as an instance is constructed. The constructor builds a
 * GET with Basic authentication, the default locale's language and an optional serial header,
 * reads the whole body into a byte array and stores it with the HTTP status through setResult.
 * Callers then read getResponseCode and getResult, or interpret the body as JSON with
 * parseBluetooth or parseResult. A setResult call whose status is not -1 also overwrites static
 * fields shared by all instances, so they hold the credentials and status of the latest request
 * that got an answer.
 */
package com.cybevel.sdk.quanetro.licensing.parser;

import android.util.Base64;

import com.cybevel.sdk.quanetro.licensing.models.bluetooth.Bluetooth;
import com.cybevel.sdk.quanetro.licensing.models.bluetooth.Result;
import com.cybevel.sdk.quanetro.log.Log;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class IR80XMLParser
{
    private static String TAG = "IR80XMLParser";

    protected URL feedUrl;
    protected String user;
    protected String password;
    private byte[] result;
    private int responseCode;

    // Credentials and response code of the last request that got an answer
    private static String _last_user="";
    private static String _last_password="";
    /**
     * -1 means no request has returned a status yet; set_last_response never stores -1, so once
     * set this always holds a real HTTP code.
     */
    private static int _last_response_code=-1;

    /**
     * Records only a status that came from the server. An rc of -1 (no connection or no status) is
     * ignored, so a failed attempt leaves the previous user, password and code in place.
     */
    public static void set_last_response(String u,String p,int rc){
        if (rc!=-1) {
            Log.d(TAG,"set_last_response() "+u+" "+String.valueOf(rc));
            _last_user=u;
            _last_password=p;
            _last_response_code=rc;
        }
    }

    /**
     * Copies the stream into memory in 8192-byte chunks until read returns -1. An empty stream
     * gives a zero-length array, not null, and the stream is left open for the caller to close.
     */
    public static byte[] readFully(InputStream stream) throws IOException {

        byte[] data = new byte[8192];
        int bytesRead;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

        while ((bytesRead = stream.read(data)) != -1) {
            byteStream.write(data, 0, bytesRead);
        }
        data = byteStream.toByteArray();

        return data;

    }

    /**
     * The request runs inside the constructor, so creating an instance blocks until the body is
     * read or fails. If the URL is malformed, feedUrl, user and password stay null, opening the
     * connection fails in getHttpsURLConnection, and the result is recorded as null with code -1.
     */
    public IR80XMLParser(String jsonURL, String u, String p, String sn) {
        try {
            this.feedUrl = new URL(jsonURL);
            this.user=u;
            this.password=p;
        }catch (MalformedURLException e) {
            Log.e(TAG,"MalformedURLException - feedUrl="+jsonURL+" e="+e.getMessage());
        }
        Log.d(TAG,"jsonURL="+jsonURL+" u="+u);
        HttpsURLConnection urlConnection=getHttpsURLConnection(sn);
        int rc=-1;
        InputStream in = null;
        if (urlConnection!=null) {
            try {
                // The status is read before the body so rc reaches setResult even when
                // getInputStream then throws, as HttpURLConnection does for error statuses such as
                // 401. In that case result is null but responseCode holds the status.
                rc=urlConnection.getResponseCode();
                Log.d(TAG,"getResponseCode="+String.valueOf(rc));
                in = urlConnection.getInputStream();
                if (in!=null) {
                    byte[] b=readFully(in);
                    setResult(b, u,p,rc);
                } else {
                    setResult(null, u,p,rc);
                }
            }catch (IOException e){
                setResult(null, u,p,rc);
                Log.e(TAG,"SmartTDConfigParser() IOException="+e.getMessage());
            }finally {
                if (in!=null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Log.e(TAG,"SmartTDConfigParser() close IOException="+e.getMessage());
                    }
                }
                urlConnection.disconnect();
            }
        } else
        {
            setResult(null, u, p, -1);
        }
    }

    /**
     * Returns a connection whose request has already been sent, or null if opening it failed.
     * Headers are set only when both user and password are non-null; otherwise the request goes
     * out with the defaults.
     */
    protected HttpsURLConnection getHttpsURLConnection(String sn){
        HttpsURLConnection request = null;
        try {
            // Create connection
            request= (HttpsURLConnection) URLConnectionInstrumentation.openConnection(feedUrl.openConnection());
            if (this.user!=null && this.password!=null && request!=null) {
                String userpass = this.user + ":" + this.password;
                // Flag 2 is Base64.NO_WRAP, which keeps the encoded credentials on one line as a
                // header value needs. For example, user a and password b become "Basic YTpi".
                String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes(), 2);
                request.setRequestMethod("GET");
                request.setRequestProperty("Authorization", basicAuth);
                request.setRequestProperty("Accept-Language", Locale.getDefault().getLanguage());

                if (sn!=null && sn.length()>0){
                    request.setRequestProperty("sn", sn);
                }
            }
            // getResponseCode here sends the request and reads the status, so every header must be
            // set above this line. The constructor's later getResponseCode call reuses this
            // response.
            if (request!=null) {
                Log.d(TAG, "getHttpsURLConnection() Url=" + feedUrl + " code=" + String.valueOf(request.getResponseCode())+" - "+request.getResponseMessage()+" sn="+sn);
            }
        }catch (IOException e){
            Log.e(TAG,"getHttpsURLConnection() Url="+feedUrl+" IOException="+e.getMessage());
        } catch (Exception e) {
            Log.e(TAG,"getHttpsURLConnection() Url="+feedUrl+" Exception="+e.getMessage());
        }
        return request;
    }


    public int getResponseCode(){
        return this.responseCode;
    }

    public byte[] getResult(){
        return this.result;
    }

    /**
     * Decodes with the platform default charset. result must be non-null, which both parse methods
     * check first.
     */
    public String getResultString(){
        return new String(this.result);
    }

    /**
     * Returns null when there is no body, f("Codi") is negative, or the body cannot be parsed.
     */
    public Bluetooth parseBluetooth() {
        Log.d(TAG, "INI: parseBluetooth");
        Bluetooth b = null;
        if (this.result != null) {
            try {
                b = new Bluetooth();
                Log.d(TAG, "parseBluetooth, getResultString = " + getResultString());
                JSONObject jo=new JSONObject(getResultString());
                // For a body like {"Codi":0,"Pin":"1234","MacAddress":"..."} both values are
                // copied. With Codi -1 the method returns null at once, and a missing key throws
                // JSONException, which also yields null.
                if (jo.getInt("Codi")>=0) {
                    b.setPin(jo.getString("Pin"));
                    b.setAddressMAC(jo.getString("MacAddress"));
                }
                else
                    return null;
            } catch (JSONException je){
                Log.e(TAG,"ConfigSTD JSON PinBT Parser - "+ feedUrl+" e="+je.getMessage());
                b = null;
            }
        }
        Log.d(TAG, "FIN: parseBluetooth");
        return b;
    }

    /**
     * Returns null only when there is no body. For invalid JSON or a missing key, the Result
     * created below is still returned with only the fields set before the failure. Codi is read as
     * a string, so a numeric 0 becomes "0".
     */
    public Result parseResult() {
        Log.d(TAG, "INI: parseResult");
        Result r = null;
        if (this.result != null) {
            try {
                r = new Result();
                JSONObject jo=new JSONObject(getResultString());
                r.setCode(jo.getString("Codi"));
                r.setMessage(jo.getString("Missatge"));
            } catch (JSONException je){
                Log.e(TAG,"ConfigSTD JSON Resultat Parser - "+ feedUrl+" e="+je.getMessage());
            }
        }
        Log.d(TAG, "FIN: parseResult");
        return r;
    }

    /**
     * Every request outcome is stored here. The instance fields always change, while the shared
     * last-response fields change only when rc is not -1.
     */
    public void setResult(byte[] xmlbytes,String u,String p,int rc){
        this.result=xmlbytes;
        this.responseCode=rc;
        set_last_response(u,p,rc);
    }
}
