/*
 * Shows the Leanplum inbox as a vertical list with dividers. Opening the screen and each
 * pull-to-refresh display the messages held at that moment and ask Leanplum for a content update.
 * When the inbox reports it has synced, inboxSynced puts the fresh messages into the adapter and
 * stops the refresh spinner. The synced handler is attached only between onCreateContent and
 * onDestroy.
 */
package com.solralio.curb.ui.general.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.quarera.garlalia.decorator.ListDividerDecoration;
import com.leanplum.Leanplum;
import com.leanplum.LeanplumInboxMessage;
import com.leanplum.callbacks.InboxSyncedCallback;
import com.solralio.curb.driver.R;
import com.solralio.curb.ui.base.activity.DimActivity;
import com.solralio.curb.ui.general.adapter.MessageAdapter;

import java.util.List;

public class MessageCenterActivity extends DimActivity {
    //region Injections

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.tvTitle)
    protected TextView tvTitle;

    @BindView(R.id.swipeRefresh)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.messages)
    protected RecyclerView rvMessages;

    //endregion Injections

    private MessageAdapter messageAdapter;

    /**
     * Called once the content update has synced the inbox, whether or not it succeeded.
     */
    private final InboxSyncedCallback inboxSynced = new InboxSyncedCallback() {
        @Override
        public void onForceContentUpdate(boolean success) {
            messageAdapter.setMessages(Leanplum.getInbox().allMessages());
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_center;
    }

    /**
     * Launches the screen with a plain intent; the screen reads no extras.
     */
    public static void start(Context context) {
        final Intent starter = new Intent(context, MessageCenterActivity.class);
        context.startActivity(starter);
    }

    /**
     * Shows the inbox held now and asks for a content update; inboxSynced shows the synced inbox.
     */
    private void loadMessages() {
        Leanplum.forceContentUpdate();
        final List<LeanplumInboxMessage> messages = Leanplum.getInbox().allMessages();
        messageAdapter.setMessages(messages);
    }

    /**
     * The spinner is turned off when the inbox has synced.
     */
    private void onRefresh() {
        loadMessages();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setSupportActionBar(toolbar);

        // Non-null because the toolbar was set as the action bar on the line before.
        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        tvTitle.setText(R.string.message_center);

        rvMessages.setLayoutManager(new LinearLayoutManager(this));
        rvMessages.setItemAnimator(new DefaultItemAnimator());
        rvMessages.addItemDecoration(new ListDividerDecoration(ContextCompat.getDrawable(this, R.drawable.divider_card_list)));

        messageAdapter = new MessageAdapter(this);
        rvMessages.setAdapter(messageAdapter);
        // Registered after the adapter exists, because inboxSynced writes to messageAdapter. It is
        // also registered before loadMessages starts the update, so the sync that update triggers
        // is not missed.
        Leanplum.getInbox().addSyncedHandler(inboxSynced);
        loadMessages();

        // Set after the first load; each pull repeats loadMessages.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy, so a sync finishing later no longer reaches this
        // screen's adapter and refresh layout.
        Leanplum.getInbox().removeSyncedHandler(inboxSynced);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up arrow enabled in onCreateContent just closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
