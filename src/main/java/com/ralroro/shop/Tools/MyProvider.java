/*
 * Empty subclass of FileProvider that adds no behaviour and inherits everything.
 */
package com.ralroro.shop.Tools;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {
}
