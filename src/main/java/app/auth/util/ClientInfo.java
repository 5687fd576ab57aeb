/*
 * Builds a client identifier from a name, an optional version and an optional auth0 library
 * version. It assembles a JSON object with an env map holding the Android SDK level, then stores
 * it URL-safe Base64 encoded. An empty name skips all of this, leaving an empty env and no encoded
 * value.
 */
package app.auth.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class ClientInfo {

    private final String name;
    private final String version;
    private final String encoded;
    private final Map<String, String> env;

    public ClientInfo(String name, String version) {
        this(name, version, null);
    }

    public ClientInfo(String name, String version, String auth0Version) {
        this.name = name;
        this.version = version;

        // With a null or empty name, getEncoded returns null, and getAuth0Version returns null
        // from the empty map.
        if (TextUtils.isEmpty(name)) {
            this.env = Collections.emptyMap();
            this.encoded = null;
            return;
        }

        Map<String, String> envMap = new HashMap<>();
        envMap.put("android", String.valueOf(Build.VERSION.SDK_INT));
        if (!TextUtils.isEmpty(auth0Version)) envMap.put("auth0.android", auth0Version);
        this.env = Collections.unmodifiableMap(envMap);

        Map<String, Object> json = new HashMap<>();
        json.put("name", name);
        if (!TextUtils.isEmpty(version)) json.put("version", version);
        json.put("env", env);

        final String in = GsonInstrumentation.toJson(new Gson(), json);
        byte[] bytes = in.getBytes(Charset.forName("UTF-8"));
        // URL_SAFE swaps + and / for - and _, and NO_WRAP keeps the encoded output free of line
        // breaks.
        this.encoded = new String(Base64.encode(bytes, Base64.URL_SAFE | Base64.NO_WRAP), Charset.forName("UTF-8"));
    }

    public String getAuth0Version() {
        return env.get("auth0.android");
    }

    public String getName() {
        return name;
    }

    public String getEncoded() {
        return encoded;
    }

    public String getVersion() {
        return version;
    }
}
