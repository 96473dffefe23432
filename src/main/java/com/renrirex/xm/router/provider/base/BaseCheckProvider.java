/*
 * Declares one void method run against a given AppCompatActivity.
 */
package com.renrirex.xm.router.provider.base;

import androidx.appcompat.app.AppCompatActivity;

public interface BaseCheckProvider {
    void check(AppCompatActivity activity);
}
