package com.zennovex.yongswipe.Bind;

/**
 * What a BindEnum gesture belongs to.
 */
public enum BindTypeEnum {
    Float
}
