/*
 * Subclasses FileProvider and adds nothing, so it behaves exactly like FileProvider.
 */
package com.ixlazo.qmpgesture.provider;

import androidx.core.content.FileProvider;

public class DownloadProvider extends FileProvider {



}
