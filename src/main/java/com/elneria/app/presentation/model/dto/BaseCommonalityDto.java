package com.elneria.app.presentation.model.dto;

import java.io.Serializable;

/**
 * Base of the small client-side value objects.
 */
public class BaseCommonalityDto implements Serializable {

    private static final long serialVersionUID = -100024L;

}
