/*
 * Single-method contract for releasing held work, implemented by BasePresenter.
 */
package com.welmenix.base;

public interface IClear {
    void clear();
}
