/*
 * Process-wide holder for Auth0 credentials and a separate profile token. init builds the single
 * instance once, wiring an AuthenticationAPIClient into a CredentialsManager backed by
 * SharedPreferences; every static accessor goes through getInstance, so init must run first.
 * getToken blocks the calling thread until the CredentialsManager answers, while the profile token
 * and its expiry are plain PrefsManager entries.
 */
package app.jwt;

import android.content.Context;

import app.DispatchLog;
import com.solralio.curb.network.core.Preconditions;
import com.solralio.curb.network.core.RequestManager;
import app.prefs.PrefsManager;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class JwtManager {
  /**
   * Set once by init and never reset in this class, so a second init throws.
   */
  private static JwtManager instance;
  
  private com.auth0.android.Auth0 client;
  
  private com.auth0.android.authentication.storage.CredentialsManager manager;
  
  private com.auth0.android.authentication.AuthenticationAPIClient session;
  
  /**
   * Changes the passed Auth0 account's settings before building the client and the manager from
   * it.
   */
  private JwtManager(Context context, com.auth0.android.Auth0 account) {
    client = account;
    account.setOIDCConformant(true);
    account.setLoggingEnabled(true);
    session = new com.auth0.android.authentication.AuthenticationAPIClient(account);
    manager = new com.auth0.android.authentication.storage.CredentialsManager(session, new com.auth0.android.authentication.storage.SharedPreferencesStorage(context));
  }
  
  /**
   * Clears the manager state first, then the stored entries. The two token keys are prefixed with
   * the config's token key, but the expiry key is not, so it is shared across environments.
   */
  public static void clearToken() {
    DispatchLog.debug("clear JWT token");
    getManager().clearCredentials();
    PrefsManager.getInstance().remove(RequestManager.getInstance().getConfig().getTokenKey() + "JWT");
    PrefsManager.getInstance().remove(RequestManager.getInstance().getConfig().getTokenKey() + "JWT_PROFILE");
    PrefsManager.getInstance().remove("JWT_PROFILE_EXPIRES_AT");
  }
  
  // Waits up to 60 seconds for the stored credentials; yields null on failure or timeout.
  private static String fetchToken() {
    // The callback writes here from whatever thread the manager uses; countDown before await
    // returns is what makes the value visible to this waiting thread.
    final ResultHolder<String> resultHolder = new ResultHolder<>();
    try {
      final CountDownLatch latch = new CountDownLatch(1);
      getManager().getCredentials(new com.auth0.android.callback.BaseCallback<com.auth0.android.result.Credentials, com.auth0.android.authentication.storage.CredentialsManagerException>() {
            @Override
            public void onFailure(com.auth0.android.authentication.storage.CredentialsManagerException error) {
              latch.countDown();
            }
            
            @Override
            public void onSuccess(com.auth0.android.result.Credentials credentials) {
              resultHolder.set(credentials.getAccessToken());
              latch.countDown();
            }
          });
      // The boolean result of await is ignored, so a timeout falls through to return whatever the
      // holder has.
      latch.await(60L, TimeUnit.SECONDS);
    } catch (Throwable throwable) {
      // Any error, including an interrupt, is logged, and a failure inside logging is swallowed so
      // the method still returns.
      try {
        DispatchLog.error(throwable.toString(), throwable);
      } catch (Throwable ignored) {
      }
    } 
    return resultHolder.get();
  }
  
  /**
   * Fails through Preconditions with the message to call init when no instance exists.
   */
  public static JwtManager getInstance() {
    Preconditions.checkNotNull(instance, "Please call init first");
    return instance;
  }
  
  public static com.auth0.android.authentication.storage.CredentialsManager getManager() {
    return getInstance().manager;
  }
  
  /**
   * Reads the same prefixed key that saveProfileToken writes and clearToken removes.
   */
  public static String getProfileToken() {
    DispatchLog.debug("get JWT token for profile");
    return PrefsManager.getInstance().getString(RequestManager.getInstance().getConfig().getTokenKey() + "JWT_PROFILE");
  }
  
  /**
   * Synchronized on the class, so concurrent callers queue up and each one waits for its own
   * credentials request, up to 60 seconds each.
   */
  public static synchronized String getToken() {
    DispatchLog.debug("get JWT token");
    return fetchToken();
  }
  
  /**
   * Only the first call takes effect; any later call throws IllegalStateException, whatever its
   * arguments.
   */
  public static void init(Context context, com.auth0.android.Auth0 account) {
    if (instance == null) {
      instance = new JwtManager(context, account);
      return;
    } 
    throw new IllegalStateException("Already inited");
  }
  
  public static boolean isAuthenticated() {
    return getManager().hasValidCredentials();
  }
  
  public static void saveProfileToken(String token, long expiresInSeconds) {
    // Computes the expiry as now plus the given seconds (for example, 3600 gives a time one hour
    // ahead) and stores it in milliseconds.
    Calendar calendar = Calendar.getInstance();
    // 13 is Calendar.SECOND
    calendar.add(13, (int)expiresInSeconds);
    DispatchLog.debug("save JWT token for profile, will expire at: " + calendar.getTime());
    PrefsManager.getInstance().putString(RequestManager.getInstance().getConfig().getTokenKey() + "JWT_PROFILE", token);
    PrefsManager.getInstance().putLong("JWT_PROFILE_EXPIRES_AT", calendar.getTimeInMillis());
  }
  
  public com.auth0.android.Auth0 getClient() {
    return client;
  }
  
  public com.auth0.android.authentication.AuthenticationAPIClient getSession() {
    return session;
  }
  
  /**
   * Mutable box that lets the anonymous callback hand back a value, since a captured local must be
   * effectively final.
   */
  static class ResultHolder<T> {
    private T value;
    
    public T get() {
      return value;
    }
    
    public void set(T value) {
      this.value = value;
    }
  }
}
