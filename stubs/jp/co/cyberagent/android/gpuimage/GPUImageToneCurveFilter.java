/* Stand-in for GPUImage 1.x, a GPU renderer not served in this version: filters render nothing here. */
package jp.co.cyberagent.android.gpuimage;

import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {
    public void setFromCurveFileInputStream(InputStream input) {
    }
}
