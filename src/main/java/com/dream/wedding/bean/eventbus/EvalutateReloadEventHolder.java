package com.dream.wedding.bean.eventbus;

/**
 * Asks the place comment section to fetch its appraises again. It carries nothing.
 */
public class EvalutateReloadEventHolder {
}
