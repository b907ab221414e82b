package com.belvorix.hive.mvp;

import com.belvorix.hive.ui.connection.ConnectionMonitor.ConnectionState;

public final class ProgressState {
  /**
   * -1 means no position has been assigned, and both constructors set it again.
   */
  private int position = -1;
  private ConnectionState state = ConnectionState.UNKNOWN;
  private String title;
  private int total;
  private int progress;
  /**
   * Fixed at construction; it is the only field without a setter.
   */
  private final DialogType kind;
    private boolean visible;

    public final int getPosition() {
    return this.position;
  }

  public final ConnectionState getState() {
    return this.state;
  }

    public final String getTitle() {
      return this.title;
    }

    public final int getTotal() {
        return total;
    }

    public final int getProgress() {
        return progress;
    }

  public final DialogType getKind() {
    return this.kind;
  }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible( boolean z) {
        this.visible = z;
    }
    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setState(ConnectionState connectionState) {
        this.state = connectionState;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setTotal(  int i) {
        this.total = i;
    }

    public final void setProgress(  int i) {
        this.progress = i;
    }
    /**
     * Starts visible, with position -1 and UNKNOWN state; total and progress stay 0 and title
     * stays null.
     */
    public ProgressState(DialogType dialogType) {
        this.visible = true;
        this.position = -1;
        this.state = ConnectionState.UNKNOWN;
        this.kind = dialogType;
    }
    /**
     * Same defaults as above, but seeds total; for example, (PROGRESS, 5) gives total 5 and
     * progress 0.
     */
    public ProgressState(DialogType dialogType,  int i) {
        this.visible = true;
        this.position = -1;
        this.state = ConnectionState.UNKNOWN;
        this.kind = dialogType;
        this.total = i;
    }

    // The names the presenters use for the same fields: total holds the message string resource,
    // title the message text, progress the title string resource, and visible whether the dialog
    // may be cancelled.
    public final void setMessage(int messageRes) {
        this.total = messageRes;
    }

    public final void setMessageRes(int messageRes) {
        this.total = messageRes;
    }

    public final void setMessage(String message) {
        this.title = message;
    }

    /**
     * The task presenter's name: the message shown, by string resource (as setMessage(int)).
     */
    public final void setTitle(int messageRes) {
        setMessage(messageRes);
    }

    public final void setTitleRes(int titleRes) {
        this.progress = titleRes;
    }

    public final void setCancelable(boolean cancelable) {
        this.visible = cancelable;
    }

    public final ConnectionState getConnectionState() {
        return this.state;
    }

    // The onboarding screens' names: the connection state, and (login screen) the title and
    // message by resource id and the error's connection state.
    public final void setConnectionState(ConnectionState connectionState) {
        this.state = connectionState;
    }

    public final void title(int titleRes) {
        setTitleRes(titleRes);
    }

    public final void message(int messageRes) {
        setMessageRes(messageRes);
    }

    public final void errorType(ConnectionState connectionState) {
        setConnectionState(connectionState);
    }

    public enum DialogType {
        ALERT,
        PROGRESS
    }
}
