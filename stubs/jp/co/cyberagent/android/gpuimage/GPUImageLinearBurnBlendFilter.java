/* Stand-in for GPUImage 1.x, a GPU renderer not served in this version: filters render nothing here. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLinearBurnBlendFilter extends GPUImageTwoInputFilter {
}
