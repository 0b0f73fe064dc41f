package LanriLor;

/** The transform a symmetric algorithm creates (another name of CryptoTransform). */
public interface CipherOp extends CipherTransform
{
}
