package jalterix.data;

/**
 * One SCSI ID of a channel, as the channel's ID bitmap gives it.
 */
public class SCSIID {
	public int scsiid;

	public SCSIID(int scsiid) {
		this.scsiid = scsiid;
	}
}
