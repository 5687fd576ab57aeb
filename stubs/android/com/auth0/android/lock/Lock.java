// Stand-in for Auth0's Lock for Android (com.auth0.android.lock), written for this project.
// Not the real library (the one version served has no support URL): only the members the project's code
// calls. A plain sign-in screen (LockActivity) logs in with the Auth0 SDK against the account's domain.
package com.auth0.android.lock;

import android.content.Context;
import android.content.Intent;

import com.auth0.android.Auth0;

public class Lock {
    static Lock current;

    final Builder options;

    private Lock(Builder options) {
        this.options = options;
    }

    public static Builder newBuilder(Auth0 account, LockCallback callback) {
        return new Builder(account, callback);
    }

    /** The intent that opens the sign-in screen; its results reach the builder's callback. */
    public Intent newIntent(Context context) {
        current = this;
        return new Intent(context, LockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Stops delivering results to this instance's callback. */
    public void onDestroy(Context context) {
        if (current == this) current = null;
    }

    public static class Builder {
        final Auth0 account;
        final LockCallback callback;
        boolean closable;
        boolean hideMainScreenTitle;
        boolean mustAcceptTerms;
        String scope;
        String audience;
        String scheme;
        String privacyUrl;
        String termsUrl;
        String supportUrl;

        Builder(Auth0 account, LockCallback callback) {
            this.account = account;
            this.callback = callback;
        }

        public Lock build(Context context) {
            return new Lock(this);
        }

        public Builder closable(boolean closable) {
            this.closable = closable;
            return this;
        }

        public Builder hideMainScreenTitle(boolean hide) {
            this.hideMainScreenTitle = hide;
            return this;
        }

        public Builder setMustAcceptTerms(boolean mustAcceptTerms) {
            this.mustAcceptTerms = mustAcceptTerms;
            return this;
        }

        public Builder withScope(String scope) {
            this.scope = scope;
            return this;
        }

        public Builder withAudience(String audience) {
            this.audience = audience;
            return this;
        }

        public Builder withScheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder setPrivacyURL(String url) {
            this.privacyUrl = url;
            return this;
        }

        public Builder setTermsURL(String url) {
            this.termsUrl = url;
            return this;
        }

        public Builder setSupportURL(String url) {
            this.supportUrl = url;
            return this;
        }
    }
}
