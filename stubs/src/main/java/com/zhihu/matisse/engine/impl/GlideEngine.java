// Stand-in for Matisse's GlideEngine (not served here): the system picker draws its own thumbnails, so this only
// names the engine the app asks for.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
