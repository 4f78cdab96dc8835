package com.zennovex.yongswipe.Bean;

/**
 * EventBus event: the views should change.
 */
public class ChangViewBean {
}
