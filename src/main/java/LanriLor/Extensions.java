/*
 * Encodes a DER sequence of certificate extensions: each item is written into a buffer, which is
 * then wrapped with tag 48 and written out.
 */
package LanriLor;

class Extensions extends DerSequence {

  public Extensions() {
    typeCode = 48;
  }

  @Override
  public void writeTo(DerOutput output) throws CoreException {
    DerOutput contents = new DerOutput();
    for(int i = 0; i < items.size(); i++) {
      // Any item that is not a CertExtension aborts with error 222 before anything reaches the
      // output.
      if(!(items.get(i) instanceof CertExtension)) {
        throw new CoreException(222, "Type validation error in Extensions.");
      }
      ((CertExtension)items.get(i)).writeTo(contents);
    }

    contents.wrap(typeCode);
    output.write(contents.toByteArray());
  }

  @Override
  protected DerElement newItem() {
    return new CertExtension();
  }
}
