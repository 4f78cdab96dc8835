package com.zennovex.yongswipe.Bean;

/**
 * EventBus event: the user's ID was reset (MyApp asks for a restart).
 */
public class ResetBean {
}
