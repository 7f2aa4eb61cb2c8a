/*
 * Empty subclass of Base_Bean, adding no fields or methods of its own.
 */
package com.elneria.app.dia;

import com.jq.commont.bean.Base_Bean;

public class MyHtBean extends Base_Bean{
}
