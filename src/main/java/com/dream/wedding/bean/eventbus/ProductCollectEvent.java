package com.dream.wedding.bean.eventbus;

/**
 * Posted after a product is collected or uncollected. It carries nothing; subscribers only redraw.
 */
public class ProductCollectEvent {
}
