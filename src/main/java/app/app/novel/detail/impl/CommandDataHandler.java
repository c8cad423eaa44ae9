/*
 * Forwards a JSON command string to the CommandExecutor for the stored context; get builds a fresh
 * instance on each call, so nothing is kept between uses.
 */
package app.app.novel.detail.impl;

import android.content.Context;

import novel.reader.sdk.discovery.home.CommandExecutor;

public class CommandDataHandler {

    private final Context context;

    private CommandDataHandler(Context context) {
        this.context = context;
    }

    public static CommandDataHandler get(Context context) {
        return new CommandDataHandler(context);
    }

    public void process(String json) {
        CommandExecutor.getInstance(context).execute(json);
    }
}
