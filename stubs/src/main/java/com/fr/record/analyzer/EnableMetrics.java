package com.fr.record.analyzer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for FineReport's annotation of this name; holds only what this plugin calls, with no behaviour.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EnableMetrics {
}
