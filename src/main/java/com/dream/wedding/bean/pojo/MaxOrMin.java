package com.dream.wedding.bean.pojo;

/**
 * A chosen price filter: its lower and upper bound.
 */
public class MaxOrMin {

    public int min;
    public int max;

    public MaxOrMin(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
