/*
 * Names eight states a recording and playback flow can be in.
 */
package com.belvorix.hive.analytics;

public enum RecorderState {
  NOT_STARTED, INITIALIZE_RECORD_UI, START_RECORDING, STOPPED_RECORDING, INITIALISE_PLAYER,
  START_PLAYING, STOP_PLAYING, RESET
}
