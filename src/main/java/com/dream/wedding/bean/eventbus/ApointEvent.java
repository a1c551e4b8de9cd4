package com.dream.wedding.bean.eventbus;

/**
 * Posted after an appointment is made. It carries nothing; subscribers only redraw.
 */
public class ApointEvent {
}
