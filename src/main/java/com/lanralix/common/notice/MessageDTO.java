/*
 * Carries one outgoing notice: addresses with display names, a title, a template name with its
 * model or plain text, attachment and inline maps, and delivery and read tracking fields. The
 * single-argument sender and receiver setters take either a bare address or an "address:name"
 * string and split it into the two fields. Each collection setter copies its argument into a fresh
 * container and ignores null or empty input. The copy constructor reuses those setters, so a copy
 * never shares a container with its source.
 */
package com.lanralix.common.notice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDTO  {
    /**
     * This is passed to String.split as a regular expression, where a colon matches only itself.
     */
    protected final String delim = ":";
    private String oid;
	private String groupId;
    private String title;
    private String sender;
    private String senderName;
    private String receiver;
    private String type;
    private String receiverName;
    private List<String> receiverList;
    private Map<String, Object> model;
    private String templateName;
    /**
     * HTML is on by default, so plain-text messages must turn it off explicitly.
     */
    private boolean useHtml = true;
    private String text;
    private int sendCount = 0;
    private boolean sendYn = false;
    private long sendTime = 0L;
    private boolean readYn = false;
    private long readTime = 0L;
    private Map<String, String> attaches;
    private Map<String, String> inlines;

    public MessageDTO() {}
    /**
     * Only content fields are copied: oid, type and the send and read tracking fields keep their
     * defaults in the copy. A null or empty collection in the source leaves the copy's field null.
     */
    public MessageDTO(MessageDTO dto) {
    	this.groupId = dto.groupId;
        this.title = dto.title;
        this.sender = dto.sender;
        this.senderName = dto.senderName;
        this.receiver = dto.receiver;
        this.receiverName = dto.receiverName;
        this.templateName = dto.templateName;
        this.useHtml = dto.useHtml;
        this.text = dto.text;

        this.setReceiverList(dto.receiverList);
        this.setModel(dto.model);
        this.setAttaches(dto.attaches);
        this.setInlines(dto.inlines);
    }

    public String getOid() {
		return oid;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getSender() {
        return sender;
    }
    public void setSender(String sender) {
      // With no colon, the whole string becomes the sender and senderName keeps its current value.
      if (sender == null || sender.indexOf(delim) == -1) {
        this.sender = sender;
        return;
      }

      String[] values = sender.split(delim);
      this.sender = values[0].trim();
      if (values.length > 1) {
        this.senderName = values[1].trim();
      }
    }
    public void setSender(String sender, String senderName) {
        this.sender = sender;
        this.senderName = senderName;
    }
    public String getSenderName() {
        return senderName;
    }
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
    public void setReceiver(String receiver, String receiverName) {
        this.receiver = receiver;
        this.receiverName = receiverName;
    }
    public String getReceiver() {
        return this.receiver;
    }
    public void setReceiver(String receiver) {
      if (receiver == null || receiver.indexOf(delim) == -1) {
        this.receiver = receiver;
        return;
      }

      String[] values = receiver.split(delim);
      this.receiver = values[0].trim();
      if (values.length > 1) {
        this.receiverName = values[1].trim();
      }
    }
    public String getReceiverName() {
        return this.receiverName;
    }
    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }
    public List<String> getReceiverList() {
        return this.receiverList;
    }
    public void setReceiverList(final List<String> receiverList) {
        // Null or empty input returns early without clearing a list already set, so this setter
        // cannot reset the field.
        if (receiverList == null || receiverList.isEmpty()) {
            return ;
        }

        // Later changes to the caller's list do not reach this DTO, but the strings themselves are
        // shared.
        this.receiverList = new ArrayList<>();
        for (String recv : receiverList) {
            this.receiverList.add(recv);
        }
    }
    public Map<String, Object> getModel() {
        return model;
    }
    public void setModel(final Map<String, Object> model) {
        if (model == null || model.isEmpty()) {
            return ;
        }

        // The map is copied but its values are not, so a mutable model value is still shared with
        // the caller.
        this.model = new HashMap<String, Object>();
        for (Map.Entry<String, Object> elem : model.entrySet()) {
            this.model.put(elem.getKey(), elem.getValue());
        }
    }
    public String getTemplateName() {
        return templateName;
    }
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
    public boolean isUseHtml() {
        return useHtml;
    }
    public void setUseHtml(boolean useHtml) {
        this.useHtml = useHtml;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public Map<String, String> getAttaches() {
        return attaches;
    }
    public void setAttaches(final Map<String, String> attaches) {
        if (attaches == null || attaches.isEmpty()) {
            return ;
        }

        // This uses the same copy and early-return rules as setModel.
        this.attaches = new HashMap<String, String>();
        for (Map.Entry<String, String> elem : attaches.entrySet()) {
            this.attaches.put(elem.getKey(), elem.getValue());
        }
    }
    public Map<String, String> getInlines() {
        return inlines;
    }
    public void setInlines(final Map<String, String> inlines) {
        if (inlines == null || inlines.isEmpty()) {
            return ;
        }

        this.inlines = new HashMap<String, String>();
        for (Map.Entry<String, String> elem : inlines.entrySet()) {
            this.inlines.put(elem.getKey(), elem.getValue());
        }
    }
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public int getSendCount() {
		return sendCount;
	}
	public void setSendCount(int sendCount) {
		this.sendCount = sendCount;
	}
	public boolean isSendYn() {
		return sendYn;
	}
	public void setSendYn(boolean sendYn) {
		this.sendYn = sendYn;
	}
	public long getSendTime() {
		return sendTime;
	}
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	public boolean isReadYn() {
		return readYn;
	}
	public void setReadYn(boolean readYn) {
		this.readYn = readYn;
	}
	public long getReadTime() {
		return readTime;
	}
	public void setReadTime(long readTime) {
		this.readTime = readTime;
	}
}
