/*
 * Holds the settings of one mask as plain strings, with no parsing or checks. Blur, pixelation,
 * posterize and curve each keep a status plus a value, opacity or file. Each blend mode keeps a
 * status, an opacity and a default file. Every field is null until its setter runs, and each
 * getter returns exactly what was last stored. A few values are write-only: MaskName,
 * MonochromeStatus, the curve pair and the Alpha blend group have setters but no getters.
 */
package com.nornevex.prizmaeffects.Bilander;

/**
 * One mask of an effect, as its def.json describes it.
 */
public class EffectMask {
    /**
     * Public field with a setter but no getter, so readers use the field directly.
     */
    public String MaskName;
    /**
     * Every setting is a String, flags and numbers alike. Anything that needs a number must parse
     * it, and a null here means the setter was never called.
     */
    private String BlurStatus, BlurValue, BlurOpacity;
    private String PixelationStatus, PixelationValue, SepiaStatus;
    private String GrayscaleStatus, MonochromeStatus, SketchStatus;
    private String PosterizeStatus, PosterizeValue, CurveStatus;
    private String CurveDefaultFile, BlendDifferenceStatus, BlendDifferenceOpacity;
    private String BlendDifferenceDefaultFile, BlendColorBurnStatus, BlendColorBurnOpacity;
    private String BlendColorBurnDefaultFile, BlendDodgeStatus, BlendDodgeOpacity;
    private String BlendDodgeDefaultFile, BlendDarkenStatus, BlendDarkenOpacity;
    private String BlendDarkenDefaultFile, BlendDisolveStatus, BlendDisolveOpacity;
    private String BlendDisolveDefaultFile, BlendExclusionStatus, BlendExclusionOpacity;
    private String BlendExclusionDefaultFile, BlendHeardLightStatus, BlendHeardLightOpacity;
    private String BlendHeardLightDefaultFile, BlendLightenStatus, BlendLightenOpacity;
    private String BlendLightenDefaultFile, BlendAddStatus, BlendAddOpacity;
    private String BlendAddDefaultFile, BlendDivideStatus, BlendDivideOpacity;
    private String BlendDivideDefaultFile, BlendMultiplyStatus, BlendMultiplyOpacity;
    private String BlendMultiplyDefaultFile, BlendOverlayStatus, BlendOverlayOpacity;
    private String BlendOverlayDefaultFile, BlendScreenStatus, BlendScreenOpacity;
    private String BlendScreenDefaultFile, BlendAlphaStatus, BlendAlphaOpacity;
    private String BlendAlphaDefaultFile, BlendColorStatus, BlendColorOpacity;
    private String BlendColorDefaultFile, BlendHueStatus, BlendHueOpacity;
    private String BlendHueDefaultFile, BlendSaturationStatus, BlendSaturationOpacity;
    private String BlendSaturationDefaultFile, BlendLuminosityStatus, BlendLuminosityOpacity;
    private String BlendLuminosityDefaultFile, BlendLinearBurnStatus, BlendLinearBurnOpacity;
    private String BlendLinearBurnDefaultFile, BlendSoftLightStatus, BlendSoftLightOpacity;
    private String BlendSoftLightDefaultFile, BlendSubtractStatus, BlendSubtractOpacity;
    private String BlendSubtractDefaultFile;

    /**
     * The only accessor for MaskName; it assigns the public field.
     */
    public void setMaskName(String maskName) { MaskName = maskName; }
    /**
     * Blur keeps a status, a value and an opacity, each stored as given. Nothing links the value
     * or opacity to whether the status is set.
     */
    public String getBlurStatus() { return BlurStatus; }
    public void setBlurStatus(String blurStatus) { BlurStatus = blurStatus; }
    public String getBlurValue() { return BlurValue; }
    public void setBlurValue(String blurValue) { BlurValue = blurValue; }
    public String getBlurOpacity() { return BlurOpacity; }
    public void setBlurOpacity(String blurOpacity) { BlurOpacity = blurOpacity; }
    /**
     * Pixelation pairs a status with a value and has no opacity field, unlike blur.
     */
    public String getPixelationStatus() { return PixelationStatus; }
    public void setPixelationStatus(String pixelationStatus) { PixelationStatus = pixelationStatus; }
    public String getPixelationValue() { return PixelationValue; }
    public void setPixelationValue(String pixelationValue) { PixelationValue = pixelationValue; }
    /**
     * Sepia has only a status string; no strength value is kept for it.
     */
    public String getSepiaStatus() { return SepiaStatus; }
    public void setSepiaStatus(String sepiaStatus) { SepiaStatus = sepiaStatus; }
    /**
     * Grayscale is likewise a bare status with a getter and a setter.
     */
    public String getGrayscaleStatus() { return GrayscaleStatus; }
    public void setGrayscaleStatus(String grayscaleStatus) { GrayscaleStatus = grayscaleStatus; }
    /**
     * Monochrome has a setter only, so its stored value cannot be read back through this class.
     */
    public void setMonochromeStatus(String monochromeStatus) { MonochromeStatus = monochromeStatus; }
    /**
     * Sketch has a bare status, read and written unchanged.
     */
    public String getSketchStatus() { return SketchStatus; }
    public void setSketchStatus(String sketchStatus) { SketchStatus = sketchStatus; }
    /**
     * Posterize pairs a status with a value, the same shape as pixelation.
     */
    public String getPosterizeStatus() { return PosterizeStatus; }
    public void setPosterizeStatus(String posterizeStatus) { PosterizeStatus = posterizeStatus; }
    public String getPosterizeValue() { return PosterizeValue; }
    public void setPosterizeValue(String posterizeValue) { PosterizeValue = posterizeValue; }
    /**
     * The curve status and the curve file below have setters but no getters, so both are
     * write-only here.
     */
    public void setCurveStatus(String curveStatus) { CurveStatus = curveStatus; }
    public void setCurveDefaultFile(String curveDefaultFile) { CurveDefaultFile = curveDefaultFile; }
    /**
     * From here on, each blend mode has three independent fields: status, opacity and default
     * file. Setting one of them never changes the other two.
     */
    public String getBlendDifferenceStatus() { return BlendDifferenceStatus; }
    public void setBlendDifferenceStatus(String blendDifferenceStatus) { BlendDifferenceStatus = blendDifferenceStatus; }
    public String getBlendDifferenceOpacity() { return BlendDifferenceOpacity; }
    public void setBlendDifferenceOpacity(String blendDifferenceOpacity) { BlendDifferenceOpacity = blendDifferenceOpacity; }
    public String getBlendDifferenceDefaultFile() { return BlendDifferenceDefaultFile; }
    public void setBlendDifferenceDefaultFile(String blendDifferenceDefaultFile) { BlendDifferenceDefaultFile = blendDifferenceDefaultFile; }
    /**
     * Color burn uses the same three-field pattern; each getter returns null until its own setter
     * runs.
     */
    public String getBlendColorBurnStatus() { return BlendColorBurnStatus; }
    public void setBlendColorBurnStatus(String blendColorBurnStatus) { BlendColorBurnStatus = blendColorBurnStatus; }
    public String getBlendColorBurnOpacity() { return BlendColorBurnOpacity; }
    public void setBlendColorBurnOpacity(String blendColorBurnOpacity) { BlendColorBurnOpacity = blendColorBurnOpacity; }
    public String getBlendColorBurnDefaultFile() { return BlendColorBurnDefaultFile; }
    public void setBlendColorBurnDefaultFile(String blendColorBurnDefaultFile) { BlendColorBurnDefaultFile = blendColorBurnDefaultFile; }
    /**
     * Setting the dodge status alone leaves its opacity and default file null.
     */
    public String getBlendDodgeStatus() { return BlendDodgeStatus; }
    public void setBlendDodgeStatus(String blendDodgeStatus) { BlendDodgeStatus = blendDodgeStatus; }
    public String getBlendDodgeOpacity() { return BlendDodgeOpacity; }
    public void setBlendDodgeOpacity(String blendDodgeOpacity) { BlendDodgeOpacity = blendDodgeOpacity; }
    public String getBlendDodgeDefaultFile() { return BlendDodgeDefaultFile; }
    public void setBlendDodgeDefaultFile(String blendDodgeDefaultFile) { BlendDodgeDefaultFile = blendDodgeDefaultFile; }
    /**
     * Darken values are separate from every other blend group in this object.
     */
    public String getBlendDarkenStatus() { return BlendDarkenStatus; }
    public void setBlendDarkenStatus(String blendDarkenStatus) { BlendDarkenStatus = blendDarkenStatus; }
    public String getBlendDarkenOpacity() { return BlendDarkenOpacity; }
    public void setBlendDarkenOpacity(String blendDarkenOpacity) { BlendDarkenOpacity = blendDarkenOpacity; }
    public String getBlendDarkenDefaultFile() { return BlendDarkenDefaultFile; }
    public void setBlendDarkenDefaultFile(String blendDarkenDefaultFile) { BlendDarkenDefaultFile = blendDarkenDefaultFile; }
    public String getBlendDisolveStatus() { return BlendDisolveStatus; }
    public void setBlendDisolveStatus(String blendDisolveStatus) { BlendDisolveStatus = blendDisolveStatus; }
    public String getBlendDisolveOpacity() { return BlendDisolveOpacity; }
    public void setBlendDisolveOpacity(String blendDisolveOpacity) { BlendDisolveOpacity = blendDisolveOpacity; }
    public String getBlendDisolveDefaultFile() { return BlendDisolveDefaultFile; }
    public void setBlendDisolveDefaultFile(String blendDisolveDefaultFile) { BlendDisolveDefaultFile = blendDisolveDefaultFile; }
    public String getBlendExclusionStatus() { return BlendExclusionStatus; }
    public void setBlendExclusionStatus(String blendExclusionStatus) { BlendExclusionStatus = blendExclusionStatus; }
    public String getBlendExclusionOpacity() { return BlendExclusionOpacity; }
    public void setBlendExclusionOpacity(String blendExclusionOpacity) { BlendExclusionOpacity = blendExclusionOpacity; }
    public String getBlendExclusionDefaultFile() { return BlendExclusionDefaultFile; }
    public void setBlendExclusionDefaultFile(String blendExclusionDefaultFile) { BlendExclusionDefaultFile = blendExclusionDefaultFile; }
    public String getBlendHeardLightStatus() { return BlendHeardLightStatus; }
    public void setBlendHeardLightStatus(String blendHeardLightStatus) { BlendHeardLightStatus = blendHeardLightStatus; }
    public String getBlendHeardLightOpacity() { return BlendHeardLightOpacity; }
    public void setBlendHeardLightOpacity(String blendHeardLightOpacity) { BlendHeardLightOpacity = blendHeardLightOpacity; }
    public String getBlendHeardLightDefaultFile() { return BlendHeardLightDefaultFile; }
    public void setBlendHeardLightDefaultFile(String blendHeardLightDefaultFile) { BlendHeardLightDefaultFile = blendHeardLightDefaultFile; }
    /**
     * Lighten follows the same status, opacity and default-file pattern, with a getter and a
     * setter for each field.
     */
    public String getBlendLightenStatus() { return BlendLightenStatus; }
    public void setBlendLightenStatus(String blendLightenStatus) { BlendLightenStatus = blendLightenStatus; }
    public String getBlendLightenOpacity() { return BlendLightenOpacity; }
    public void setBlendLightenOpacity(String blendLightenOpacity) { BlendLightenOpacity = blendLightenOpacity; }
    public String getBlendLightenDefaultFile() { return BlendLightenDefaultFile; }
    public void setBlendLightenDefaultFile(String blendLightenDefaultFile) { BlendLightenDefaultFile = blendLightenDefaultFile; }
    /**
     * The add, divide, multiply, overlay and screen groups repeat the same three-field pattern,
     * each with full getters and setters.
     */
    public String getBlendAddStatus() { return BlendAddStatus; }
    public void setBlendAddStatus(String blendAddStatus) { BlendAddStatus = blendAddStatus; }
    public String getBlendAddOpacity() { return BlendAddOpacity; }
    public void setBlendAddOpacity(String blendAddOpacity) { BlendAddOpacity = blendAddOpacity; }
    public String getBlendAddDefaultFile() { return BlendAddDefaultFile; }
    public void setBlendAddDefaultFile(String blendAddDefaultFile) { BlendAddDefaultFile = blendAddDefaultFile; }
    public String getBlendDivideStatus() { return BlendDivideStatus; }
    public void setBlendDivideStatus(String blendDivideStatus) { BlendDivideStatus = blendDivideStatus; }
    public String getBlendDivideOpacity() { return BlendDivideOpacity; }
    public void setBlendDivideOpacity(String blendDivideOpacity) { BlendDivideOpacity = blendDivideOpacity; }
    public String getBlendDivideDefaultFile() { return BlendDivideDefaultFile; }
    public void setBlendDivideDefaultFile(String blendDivideDefaultFile) { BlendDivideDefaultFile = blendDivideDefaultFile; }
    public String getBlendMultiplyStatus() { return BlendMultiplyStatus; }
    public void setBlendMultiplyStatus(String blendMultiplyStatus) { BlendMultiplyStatus = blendMultiplyStatus; }
    public String getBlendMultiplyOpacity() { return BlendMultiplyOpacity; }
    public void setBlendMultiplyOpacity(String blendMultiplyOpacity) { BlendMultiplyOpacity = blendMultiplyOpacity; }
    public String getBlendMultiplyDefaultFile() { return BlendMultiplyDefaultFile; }
    public void setBlendMultiplyDefaultFile(String blendMultiplyDefaultFile) { BlendMultiplyDefaultFile = blendMultiplyDefaultFile; }
    public String getBlendOverlayStatus() { return BlendOverlayStatus; }
    public void setBlendOverlayStatus(String blendOverlayStatus) { BlendOverlayStatus = blendOverlayStatus; }
    public String getBlendOverlayOpacity() { return BlendOverlayOpacity; }
    public void setBlendOverlayOpacity(String blendOverlayOpacity) { BlendOverlayOpacity = blendOverlayOpacity; }
    public String getBlendOverlayDefaultFile() { return BlendOverlayDefaultFile; }
    public void setBlendOverlayDefaultFile(String blendOverlayDefaultFile) { BlendOverlayDefaultFile = blendOverlayDefaultFile; }
    public String getBlendScreenStatus() { return BlendScreenStatus; }
    public void setBlendScreenStatus(String blendScreenStatus) { BlendScreenStatus = blendScreenStatus; }
    public String getBlendScreenOpacity() { return BlendScreenOpacity; }
    public void setBlendScreenOpacity(String blendScreenOpacity) { BlendScreenOpacity = blendScreenOpacity; }
    public String getBlendScreenDefaultFile() { return BlendScreenDefaultFile; }
    public void setBlendScreenDefaultFile(String blendScreenDefaultFile) { BlendScreenDefaultFile = blendScreenDefaultFile; }
    /**
     * The Alpha blend group has setters only; its three values can be stored but not read back
     * from here.
     */
    public void setBlendAlphaStatus(String blendAlphaStatus) { BlendAlphaStatus = blendAlphaStatus; }
    public void setBlendAlphaOpacity(String blendAlphaOpacity) { BlendAlphaOpacity = blendAlphaOpacity; }
    public void setBlendAlphaDefaultFile(String blendAlphaDefaultFile) { BlendAlphaDefaultFile = blendAlphaDefaultFile; }
    /**
     * Color, hue, saturation and luminosity each have a full getter and setter for the status,
     * opacity and default file.
     */
    public String getBlendColorStatus() { return BlendColorStatus; }
    public void setBlendColorStatus(String blendColorStatus) { BlendColorStatus = blendColorStatus; }
    public String getBlendColorOpacity() { return BlendColorOpacity; }
    public void setBlendColorOpacity(String blendColorOpacity) { BlendColorOpacity = blendColorOpacity; }
    public String getBlendColorDefaultFile() { return BlendColorDefaultFile; }
    public void setBlendColorDefaultFile(String blendColorDefaultFile) { BlendColorDefaultFile = blendColorDefaultFile; }
    public String getBlendHueStatus() { return BlendHueStatus; }
    public void setBlendHueStatus(String blendHueStatus) { BlendHueStatus = blendHueStatus; }
    public String getBlendHueOpacity() { return BlendHueOpacity; }
    public void setBlendHueOpacity(String blendHueOpacity) { BlendHueOpacity = blendHueOpacity; }
    public String getBlendHueDefaultFile() { return BlendHueDefaultFile; }
    public void setBlendHueDefaultFile(String blendHueDefaultFile) { BlendHueDefaultFile = blendHueDefaultFile; }
    public String getBlendSaturationStatus() { return BlendSaturationStatus; }
    public void setBlendSaturationStatus(String blendSaturationStatus) { BlendSaturationStatus = blendSaturationStatus; }
    public String getBlendSaturationOpacity() { return BlendSaturationOpacity; }
    public void setBlendSaturationOpacity(String blendSaturationOpacity) { BlendSaturationOpacity = blendSaturationOpacity; }
    public String getBlendSaturationDefaultFile() { return BlendSaturationDefaultFile; }
    public void setBlendSaturationDefaultFile(String blendSaturationDefaultFile) { BlendSaturationDefaultFile = blendSaturationDefaultFile; }
    public String getBlendLuminosityStatus() { return BlendLuminosityStatus; }
    public void setBlendLuminosityStatus(String blendLuminosityStatus) { BlendLuminosityStatus = blendLuminosityStatus; }
    public String getBlendLuminosityOpacity() { return BlendLuminosityOpacity; }
    public void setBlendLuminosityOpacity(String blendLuminosityOpacity) { BlendLuminosityOpacity = blendLuminosityOpacity; }
    public String getBlendLuminosityDefaultFile() { return BlendLuminosityDefaultFile; }
    public void setBlendLuminosityDefaultFile(String blendLuminosityDefaultFile) { BlendLuminosityDefaultFile = blendLuminosityDefaultFile; }
    /**
     * Linear burn, soft light and subtract close the list, again as three independent strings
     * each.
     */
    public String getBlendLinearBurnStatus() { return BlendLinearBurnStatus; }
    public void setBlendLinearBurnStatus(String blendLinearBurnStatus) { BlendLinearBurnStatus = blendLinearBurnStatus; }
    public String getBlendLinearBurnOpacity() { return BlendLinearBurnOpacity; }
    public void setBlendLinearBurnOpacity(String blendLinearBurnOpacity) { BlendLinearBurnOpacity = blendLinearBurnOpacity; }
    public String getBlendLinearBurnDefaultFile() { return BlendLinearBurnDefaultFile; }
    public void setBlendLinearBurnDefaultFile(String blendLinearBurnDefaultFile) { BlendLinearBurnDefaultFile = blendLinearBurnDefaultFile; }
    public String getBlendSoftLightStatus() { return BlendSoftLightStatus; }
    public void setBlendSoftLightStatus(String blendSoftLightStatus) { BlendSoftLightStatus = blendSoftLightStatus; }
    public String getBlendSoftLightOpacity() { return BlendSoftLightOpacity; }
    public void setBlendSoftLightOpacity(String blendSoftLightOpacity) { BlendSoftLightOpacity = blendSoftLightOpacity; }
    public String getBlendSoftLightDefaultFile() { return BlendSoftLightDefaultFile; }
    public void setBlendSoftLightDefaultFile(String blendSoftLightDefaultFile) { BlendSoftLightDefaultFile = blendSoftLightDefaultFile; }
    public String getBlendSubtractStatus() { return BlendSubtractStatus; }
    public void setBlendSubtractStatus(String blendSubtractStatus) { BlendSubtractStatus = blendSubtractStatus; }
    public String getBlendSubtractOpacity() { return BlendSubtractOpacity; }
    public void setBlendSubtractOpacity(String blendSubtractOpacity) { BlendSubtractOpacity = blendSubtractOpacity; }
    public String getBlendSubtractDefaultFile() { return BlendSubtractDefaultFile; }
    public void setBlendSubtractDefaultFile(String blendSubtractDefaultFile) { BlendSubtractDefaultFile = blendSubtractDefaultFile; }
}
