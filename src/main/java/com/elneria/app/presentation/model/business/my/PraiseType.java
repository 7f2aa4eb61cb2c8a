/*
 * Chooses which branch MyPraiseBiz.initParams takes when building a praise request.
 */
package com.elneria.app.presentation.model.business.my;

public enum PraiseType {
    MYPRAISE, OTHERPRAISE
}
