package com.dream.wedding.bean.eventbus;

/**
 * The logged-in user's profile changed. It carries nothing.
 */
public class UpdateUserEvent {
}
