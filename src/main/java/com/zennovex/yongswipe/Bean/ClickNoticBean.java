package com.zennovex.yongswipe.Bean;

/**
 * EventBus event: the float-ball switch state changed (BindFragment re-reads it).
 */
public class ClickNoticBean {
}
