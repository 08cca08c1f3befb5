// Stand-in for the EJS runtime's video capture tool, which this program does not use.
package org.colos.ejs.library.utils;

public class VideoUtil {
}
